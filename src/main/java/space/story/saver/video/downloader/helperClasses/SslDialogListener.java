/*
 * Dialog button handler for a WebView SSL error: mode 0 tells the handler to proceed with the
 * load, and any other mode cancels it.
 */
package space.story.saver.video.downloader.helperClasses;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SslErrorHandler handler;

    public SslDialogListener(SslErrorHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The handler should get exactly one of proceed or cancel, and without an answer the page
        // load stays pending.
        switch (this.mode) {
            case 0:
                this.handler.proceed();
                break;
            default:
                this.handler.cancel();
                break;
        }
    }
}
