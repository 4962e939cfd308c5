package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;
import space.story.saver.video.downloader.R;

/** View binding of layout/login_prompt.xml: the account's picture and name over a "log in" button (posts, stories and reels tabs). */
public final class LoginPromptBinding {
    public final LinearLayout rootLayout;
    public final CircleImageView profileImage;
    public final MaterialTextView usernameText;
    public final MaterialButton loginButton;

    private LoginPromptBinding(View root) {
        rootLayout = (LinearLayout) root;
        profileImage = root.findViewById(R.id.profileImage);
        usernameText = root.findViewById(R.id.usernameText);
        loginButton = root.findViewById(R.id.loginButton);
    }

    public static LoginPromptBinding bind(View root) {
        return new LoginPromptBinding(root);
    }
}
