/*
 * Small working replacement for neokree's MaterialTabs (not served by any registry here):
 * what a tab host tells its listener.
 */
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
