/*
 * Stand-in for SatelliteMenu's SatelliteMenuItem: one item of the menu, an id and the drawable it shows.
 */
package android.view.ext;

public class SatelliteMenuItem {
    final int id;
    final int imgResourceId;

    public SatelliteMenuItem(int id, int imgResourceId) {
        this.id = id;
        this.imgResourceId = imgResourceId;
    }
}
