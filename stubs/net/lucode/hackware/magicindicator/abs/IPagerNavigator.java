// Stand-in for MagicIndicator's navigator interface: what a MagicIndicator shows and moves with the pager.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
