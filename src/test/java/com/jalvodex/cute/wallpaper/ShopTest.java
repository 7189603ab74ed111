/*
 * Tests the third tab. It must show the Shop album in a two-column staggered grid, and both a tap
 * on a photo and the shop-now button must open the same shop link. The helpers find ShopFragment
 * among the activity's fragments by type. They return null while the fragment or its view is
 * missing, so waits can poll them before the page exists.
 */
package com.jalvodex.cute.wallpaper;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.jalvodex.cute.wallpaper.offline.activity.MainActivity;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;
import com.jalvodex.cute.wallpaper.online.fragment.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

    @Test
    public void shopTabShowsTheShopAlbumAndOpensTheShopLink() throws Exception {
        // No BTS photos and 3 Shop photos.
        startAlbumServer(0, 3);
        // The shop page fetches the album; a later start shows what it stored.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) first.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        waitUntil(() -> DBProxy.getInstance(first).countPhotosInAlbum("Shop") == 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        // The fragment and its view may appear only after the click, so both are checked for null
        // before asking for a holder.
        waitUntil(() -> shopGrid(main) != null && shopGrid(main).findViewHolderForAdapterPosition(0) != null);
        RecyclerView grid = shopGrid(main);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The staggered layout must use two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // A tap on a photo, here row 1, must open the same shop link as the button below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertShopLink(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> true);
        shopFragment(main).getView().findViewById(R.id.btn_shop_now).performClick();
        assertShopLink(shadowOf(main).getNextStartedActivity());
    }

    private static void assertShopLink(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/shop", intent.getDataString());
    }

    private static Fragment shopFragment(MainActivity main) {
        // Matches by type rather than by index, so the page is found wherever it sits in the
        // fragment list.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopFragment) {
                return fragment;
            }
        }
        return null;
    }

    private static RecyclerView shopGrid(MainActivity main) {
        Fragment shop = shopFragment(main);
        return shop == null || shop.getView() == null ? null : (RecyclerView) shop.getView().findViewById(R.id.lv_photo);
    }
}
