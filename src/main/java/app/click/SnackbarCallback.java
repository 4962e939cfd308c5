package app.click;

/** What the snackbar queue asks of a snackbar (Material's SnackbarManager.Callback). */
public interface SnackbarCallback {
    void show();

    void dismiss(int event);
}
