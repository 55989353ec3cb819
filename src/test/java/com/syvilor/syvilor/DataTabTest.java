/*
 * Seeds a dated folder under the public Downloads directory with four recording files and one text
 * file. Each file gets 100 bytes and a last-modified time one minute after the previous one. The
 * test then opens the app's data tab. It checks that the list keeps only the recordings, newest
 * first, and that a tap plus confirm sends an ACTION_VIEW intent through the app's file provider.
 * It also checks that a swipe delete removes the right file even when a download saved through
 * SyviLorRepository arrives while the confirm dialog is open.
 */
package com.syvilor.syvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.entity.FileEntity;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.tabpage.DataFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J21: the data tab lists the recordings on the phone, newest first, opens them, and deletes them. */
public class DataTabTest extends AppTestBase {

    @Test
    public void listsNewestFirstOpensAndDeletes() throws Exception {
        File day = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "SyviLor/BEAN/2024/05/12");
        day.mkdirs();
        String[] names = {"09-15-30.acc", "09-15-30.rhf", "09-15-30.nmea", "14-02-11.vbo", "notes.txt"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(day, names[i]);
            Files.write(f.toPath(), new byte[100]);
            // Times rise by 60000 ms per index. The expected order below follows these times, not
            // the names: 14-02-11.vbo at 1715500180000 is the newest recording, then .nmea, .rhf
            // and .acc.
            f.setLastModified(1715500000000L + i * 60000L);
        }
        MainActivity main = startApp();
        click(main.findViewById(R.id.navigation_data));
        // Gives the fragment time to read the folder before the list is inspected. getChildCount
        // only counts rows the RecyclerView has laid out.
        idleFor(500);
        DataFragment data = (DataFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DataFragment).findFirst().orElseThrow();
        SwipeRecyclerView list = data.requireView().findViewById(R.id.rv);
        // Recordings only, the newest first.
        assertEquals(4, list.getChildCount());
        assertEquals("14-02-11.vbo", name(list.getChildAt(0)));
        assertEquals("09-15-30.nmea", name(list.getChildAt(1)));
        assertEquals("09-15-30.rhf", name(list.getChildAt(2)));
        assertEquals("09-15-30.acc", name(list.getChildAt(3)));

        // A tap offers to open the recording, which goes to a viewer through the app's provider.
        click(((ViewGroup) list.getChildAt(0).findViewById(R.id.swipe_content)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.syvilor.syvilor.provider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("/BEAN/2024/05/12/14-02-11.vbo"));

        // Swiping a row shows its delete button; confirming removes the row and the file.
        list.smoothOpenRightMenu(1);
        idleFor(500);
        ViewGroup menu = list.getChildAt(1).findViewById(R.id.swipe_right);
        click(menu.getChildAt(0));
        // A download that finishes while the question is open takes the top row.
        SyviLorRepository.saveFile(new FileEntity("15-00-00.vbo", FileEntity.VBO, 100, 1715600000000L,
                "/BEAN/2024/05/12"), new byte[100]);
        waitUntil("the download listed", () -> "15-00-00.vbo".equals(name(list.getChildAt(0))));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        idleFor(500);
        assertFalse(new File(day, "09-15-30.nmea").exists());
        assertTrue(new File(day, "14-02-11.vbo").exists());
        // Five recordings after the download, minus the deleted one, leaves four rows:
        // 15-00-00.vbo, 14-02-11.vbo, .rhf and .acc, so .rhf now sits at position 2.
        assertEquals(4, list.getChildCount());
        assertEquals("09-15-30.rhf", name(list.getChildAt(2)));
    }

    /**
     * Reads the file name shown in a row's tvName. A null row, for a position with no laid-out
     * child, throws instead of returning.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }
}
