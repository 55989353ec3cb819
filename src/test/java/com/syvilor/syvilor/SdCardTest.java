/*
 * Checks the SD card step of adding a device. The logger's sdError and card insertion are set
 * before each step, and every insertion change makes the error screen check the card again and
 * move its tip pager. From the traced cases, sdError 3 gives page 2, no card page 0, 4 page 3, 5
 * page 4, and 2 page 1, the only one offering a format. The format runs with progress, empties the
 * card and continues to the time zone.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syvilor.syvilor.ui.connect.SDCardErrorActivity;
import com.syvilor.syvilor.ui.connect.SDCardFormatActivity;
import com.syvilor.syvilor.ui.connect.TimezoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** J8: the SD card's status while adding a device: a tip page per failure, card changes, format. */
public class SdCardTest extends AppTestBase {

    @Test
    public void tipPageForEachFailureThenFormat() throws IOException {
        logger().sdError = 3;
        // The logger runs the newest firmware, so no update is offered on the way.
        logger().firmwareNumber = 102;
        // The newest firmware number avoids an update screen, so the step after picking the logger
        // is the card error.
        Activity error = next(pickLogger(openMain()));
        assertTrue(error instanceof SDCardErrorActivity);
        assertTip(error, 2, R.string.check_compat, false);
        // Each card change is checked again.
        logger().setSdInserted(false);
        assertTip(error, 0, R.string.insert_sdcard, false);
        logger().sdError = 4;
        logger().setSdInserted(true);
        assertTip(error, 3, R.string.deviceError, false);
        logger().sdError = 5;
        logger().setSdInserted(true);
        assertTip(error, 4, R.string.unknowError, false);
        logger().sdError = 2;
        logger().setSdInserted(true);
        assertTip(error, 1, R.string.check_format, true);

        // Only a card in the wrong format is offered the format, with progress, then the add goes on.
        click(error.findViewById(R.id.tvFormat));
        // The format must be confirmed in the dialog before the format screen opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        Activity format = next(error);
        assertTrue(format instanceof SDCardFormatActivity);
        TextView tvProgress = format.findViewById(R.id.tvProgress);
        // The first wait needs progress that is shown, not empty and below 100%, which proves an
        // intermediate step was displayed.
        waitUntil("progress part way", () -> format.findViewById(R.id.flProgress).getVisibility() == View.VISIBLE
                && !tvProgress.getText().toString().isEmpty() && !"100%".contentEquals(tvProgress.getText()));
        waitUntil("the format done", () -> format.findViewById(R.id.tvDone).getVisibility() == View.VISIBLE);
        assertEquals(format.getString(R.string.formating_title_success),
                ((TextView) format.findViewById(R.id.tvTitle)).getText().toString());
        // After the format no regular file is left anywhere on the card's directory tree.
        try (Stream<Path> files = Files.walk(logger().sdCard.toPath())) {
            assertEquals(0, files.filter(Files::isRegularFile).count());
        }
        click(format.findViewById(R.id.tvDone));
        assertTrue(next(format) instanceof TimezoneActivity);
    }

    @Test
    public void aCardPutRightGoesOnToTheTimeZoneAndCloses() {
        logger().sdError = 3;
        logger().firmwareNumber = 102;
        Activity error = next(pickLogger(openMain()));
        logger().sdError = 0;
        // A card with no error that is inserted again passes the check, and the flow goes on.
        logger().setSdInserted(true);
        assertTrue(next(error) instanceof TimezoneActivity);
        // Closed once it handed over, it cannot check again when shown later and open the time zone twice.
        assertTrue(error.isFinishing());
    }

    /**
     * The pager's pages live in the RecyclerView that is its first child. The wait needs both the
     * current page and its view holder, as a page may be selected before it is laid out. The
     * format button's visibility belongs to the error screen, not to the page.
     */
    private void assertTip(Activity error, int page, int description, boolean formatOffered) {
        ViewPager2 pager = error.findViewById(R.id.vpTip);
        waitUntil("tip page " + page, () -> pager.getCurrentItem() == page
                && ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page) != null);
        View tip = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(page).itemView;
        assertEquals(error.getString(description), ((TextView) tip.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals(formatOffered ? View.VISIBLE : View.GONE, error.findViewById(R.id.tvFormat).getVisibility());
    }
}
