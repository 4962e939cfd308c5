package androidx.recyclerview.widget;

import android.view.View;

/** The obfuscated name ItemViewHolder gives RecyclerView.ViewHolder. */
public abstract class N0_2 extends RecyclerView.ViewHolder {
    public N0_2(View itemView) {
        super(itemView);
    }
}
