/*
 * Value holder for a single menu text color, with equality and hashing based only on that color.
 */
package ui.menu;

import androidx.annotation.ColorInt;

public final class AlbumMenuViewData {

    @ColorInt
    public final int colorTextMenu;

    public AlbumMenuViewData(int colorTextMenu) {
        this.colorTextMenu = colorTextMenu;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance returns true at once. Otherwise only another AlbumMenuViewData with an
        // equal color matches, and null fails the instanceof test.
        if (this != obj) {
            if (obj instanceof AlbumMenuViewData) {
                AlbumMenuViewData albumMenuViewData = (AlbumMenuViewData) obj;
                if (this.colorTextMenu == albumMenuViewData.colorTextMenu) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same single field as equals, so equal objects always hash alike.
        return Integer.hashCode(this.colorTextMenu);
    }

    @Override
    public final String toString() {
        // The three other properties in this text are fixed literals; only colorTextMenu comes
        // from a field.
        return "AlbumMenuViewData(hasButtonInAlbumActivity=false, drawableDoneButton=null, strDoneMenu=null, colorTextMenu=" + this.colorTextMenu + ")";
    }
}
