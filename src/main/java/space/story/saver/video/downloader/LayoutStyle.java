/*
 * Lists three grid layouts, and each one carries the layout resource id that getLayoutResId
 * returns.
 */
package space.story.saver.video.downloader;

public enum LayoutStyle {
    LAYOUT1(R.layout.layout_grid_one),
    LAYOUT2(R.layout.layout_grid_two),
    LAYOUT3(R.layout.layout_grid_three);
    
    /**
     * Fixed per constant at compile time through the R.layout references above.
     */
    private final int layoutResId;

    LayoutStyle(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public final int getLayoutResId() {
        return this.layoutResId;
    }
}
