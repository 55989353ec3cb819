package com.syvilor.syvilor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.ui.airtrans.DownloadActivity;
import com.syvilor.syvilor.ui.airtrans.FileActivity;
import com.syvilor.syvilor.ui.airtrans.LoadAirTransActivity;
import com.syvilor.syvilor.ui.tabpage.DataFragment;
import com.syvilor.syvilor.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/** J9: air transfer lists the logger's card, downloads recordings to the phone, and shares them. */
public class AirTransferTest extends AppTestBase {
    private static final String DAY = "BEAN/2024/05/12/";

    @Test
    public void downloadsARecordingAndSharesIt() throws Exception {
        // An update would be offered first; this logger already runs the server's firmware.
        logger().firmwareNumber = 102;
        // Inserts the local_device row and runs the splash up to the main screen.
        MainActivity main = startWithSavedLogger();
        click(main.findViewById(R.id.navigation_data));
        // Half a second lets the data tab load, so the empty view shows what the app held before
        // any download.
        idleFor(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());
        click(main.findViewById(R.id.navigation_device));
        FileActivity files = openDay(main);
        RecyclerView list = files.findViewById(R.id.rv);
        // The filter starts at VBO: the NMEA recording stays hidden, the newest recording first.
        assertEquals(List.of("14-02-11.vbo", "09-15-30.vbo"), names(list));

        // Outside select mode a single tap queues that recording and starts DownloadActivity,
        // which follow takes from the files screen's start queue.
        click(list.getChildAt(0));
        DownloadActivity download = (DownloadActivity) follow(files);
        waitUntil("the recording to be saved", () -> saved("14-02-11.vbo") != null);
        File saved = saved("14-02-11.vbo");
        // The copy must sit under Downloads and match the card byte for byte.
        assertTrue(saved.getPath().startsWith(downloads().getPath()));
        assertArrayEquals(onCard("14-02-11.vbo"), Files.readAllBytes(saved.toPath()));
        // Passes only once a posted notification's EXTRA_TEXT equals the transfer-complete string.
        waitUntil("the notification", () -> notified(R.string.transfer_complete));

        RecyclerView queue = download.findViewById(R.id.rv);
        waitUntil("the row to offer sharing",
                () -> queue.getChildAt(0).findViewById(R.id.ivShare).getVisibility() == View.VISIBLE);
        click(queue.getChildAt(0).findViewById(R.id.ivShare));
        // tvLeft in the dialog is the option that leads to the ACTION_SEND intent checked below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft));
        Intent share = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.syvilor.syvilor.provider", uri.getAuthority());
        // The shared path keeps the card's folder layout, so it ends with DAY plus the file name.
        assertTrue(uri.getPath().endsWith(DAY + "14-02-11.vbo"));

        // The data tab, empty when the app started, now lists the download.
        click(main.findViewById(R.id.navigation_data));
        idleFor(500);
        // orElseThrow fails the test if selecting the data tab did not add a DataFragment.
        DataFragment data = (DataFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DataFragment).findFirst().orElseThrow();
        RecyclerView dataList = data.requireView().findViewById(R.id.rv);
        assertEquals(View.VISIBLE, dataList.getVisibility());
        assertEquals("14-02-11.vbo", name(dataList.getChildAt(0)));
    }

    @Test
    public void browsesUpAndHomeAndRemembersTheFilter() throws Exception {
        logger().firmwareNumber = 102;
        MainActivity main = startWithSavedLogger();
        FileActivity files = openAirTransfer(main);
        RecyclerView list = files.findViewById(R.id.rv);
        // Walks year, month and day, then waits for recording names.
        open(list, "2024", "05", "12");
        click(files.findViewById(R.id.ivFilter));
        click(files.findViewById(R.id.llNmea));
        assertEquals(List.of("09-15-30.NMEA"), names(list));
        // The filter choice is stored in preferences under "filter" (read here with default 3);
        // choosing NMEA stores 1.
        assertEquals(1, (int) SpUtil.get("filter", 3));
        click(files.findViewById(R.id.ivUp));
        // Up from the day lists the month's day folders, 12 and 13; home goes back to the card's
        // root.
        assertEquals(List.of("12", "13"), names(list));
        click(files.findViewById(R.id.ivHome));
        assertEquals(List.of("2024"), names(list));
        // Finishing the screen makes the next openAirTransfer build a new one, so the restored
        // folder and filter come from saved state.
        files.finish();

        // Once the logger holds a recording of today, the next visit opens today's folder, with
        // the NMEA filter still chosen.
        File today = new File(logger().sdCard, new SimpleDateFormat("'BEAN'/yyyy/MM/dd", Locale.getDefault())
                .format(new Date()));
        today.mkdirs();
        Files.write(new File(today, "08-00-00.vbo").toPath(), new byte[300]);
        // The file is written with a lower-case extension, yet the list shows it as ".NMEA".
        Files.write(new File(today, "08-00-00.nmea").toPath(), new byte[300]);
        files = openAirTransfer(main);
        assertEquals(List.of("08-00-00.NMEA"), names(files.findViewById(R.id.rv)));
        assertEquals(View.VISIBLE, files.findViewById(R.id.ivNmea).getVisibility());
    }

    @Test
    public void cancelledDownloadLeavesNoFileAndLeavesTheQueue() throws Exception {
        logger().firmwareNumber = 102;
        // A 60 KiB recording keeps the first download running long enough to be cancelled midway.
        longRecording();
        MainActivity main = startWithSavedLogger();
        FileActivity files = openDay(main);
        RecyclerView list = files.findViewById(R.id.rv);
        // Select mode: tick both recordings, then download the selection.
        click(files.findViewById(R.id.ivSelect));
        click(list.getChildAt(0));
        click(list.getChildAt(1));
        click(files.binding.ivDownload);
        DownloadActivity download = (DownloadActivity) follow(files);
        RecyclerView queue = download.findViewById(R.id.rv);
        idleFor(300);
        assertEquals(2, queue.getAdapter().getItemCount());
        // After 300 ms both selections are queued and the first one is transferring.
        assertEquals(View.VISIBLE, queue.getChildAt(0).findViewById(R.id.progress).getVisibility());

        click(queue.getChildAt(0).findViewById(R.id.ivCancel));
        // tvRight confirms the cancel; the queue drops from two rows to one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        assertEquals(1, queue.getAdapter().getItemCount());
        // The next recording downloads; nothing of the cancelled one is kept.
        waitUntil("the next recording to be saved", () -> saved("09-15-30.vbo") != null);
        assertEquals(List.of("09-15-30.vbo"), names(queue));
        assertNull(saved("14-02-11.vbo"));
        // Walks the whole Downloads tree, so a partial file left anywhere beneath it also fails
        // the test.
        assertTrue(Files.walk(downloads().toPath()).noneMatch(p -> p.endsWith("14-02-11.vbo")));
    }

    @Test
    public void lostLinkStopsTheDownloadAndRetryFinishesIt() throws Exception {
        logger().firmwareNumber = 102;
        longRecording();
        MainActivity main = startWithSavedLogger();
        FileActivity files = openDay(main);
        click(((RecyclerView) files.findViewById(R.id.rv)).getChildAt(0));
        DownloadActivity download = (DownloadActivity) follow(files);
        idleFor(300);
        // Drops the link while the long recording is still transferring.
        logger().dropLink();
        waitUntil("the error panel", () -> download.binding.llError.getVisibility() == View.VISIBLE);
        waitUntil("the warning", () -> notified(R.string.donot_stay_away_device));
        // A failed transfer leaves no saved copy behind.
        assertNull(saved("14-02-11.vbo"));

        click(download.binding.tvRetry);
        waitUntil("the recording to be saved", () -> saved("14-02-11.vbo") != null);
        // After the retry the saved bytes must equal the full card file, not just what arrived
        // after the drop.
        assertArrayEquals(onCard("14-02-11.vbo"), Files.readAllBytes(saved("14-02-11.vbo").toPath()));
    }

    @Test
    public void lostLinkWhileBrowsingShowsTheError() {
        FileActivity files = openAirTransfer(startWithSavedLogger());
        logger().dropLink();
        waitUntil("the error panel", () -> files.binding.llError.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bluetoothOffWhileConnectingOffersARetry() {
        // A logger in range that advertises but never answers a connection.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mute = adapter.getRemoteDevice("C0:FF:EE:00:00:42");
        shadowOf(mute).setName("SyviLor-mute");
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(mute, null, -70, SystemClock.elapsedRealtimeNanos()));
        LoadAirTransActivity load = launch(LoadAirTransActivity.class, new Intent(app(), LoadAirTransActivity.class)
                .putExtra("target", new SyviLor(mute.getAddress(), "SyviLor-mute")));
        // A recorded GATT on the shadow device shows the screen has asked to connect.
        waitUntil("the connection asked for", () -> !shadowOf(mute).getBluetoothGatts().isEmpty());
        // The test sends ACTION_STATE_CHANGED with STATE_OFF itself, as the system would, so a
        // receiver the app registered for it hears the adapter go off.
        shadowOf(adapter).setEnabled(false);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitUntil("the error panel and its retry", () -> load.binding.llError.getVisibility() == View.VISIBLE);
    }

    /** The device tab's air transfer, up to the first list of the logger's card. */
    private FileActivity openAirTransfer(MainActivity main) {
        // Lets the main screen's device tab settle before the tap.
        idleFor(500);
        click(main.findViewById(R.id.tvAirTans));
        waitUntil("the air transfer screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity load = follow(main);
        // The loading screen finishes itself once the card is listed and starts FileActivity,
        // which follow opens next.
        waitUntil("the card to be listed", load::isFinishing);
        FileActivity files = (FileActivity) follow(load);
        RecyclerView list = files.findViewById(R.id.rv);
        // Rows exist only once the first listing has been laid out.
        waitUntil("the list", () -> list.getChildCount() > 0);
        return files;
    }

    /** Opens the logger's 2024/05/12 folder. */
    private FileActivity openDay(MainActivity main) {
        FileActivity files = openAirTransfer(main);
        open(files.findViewById(R.id.rv), "2024", "05", "12");
        return files;
    }

    private void open(RecyclerView list, String... folders) {
        for (String folder : folders) {
            // Polls until a row carries this folder's name, taps it, then moves on to the next
            // folder in order.
            waitUntil("folder " + folder, () -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (folder.equals(name(list.getChildAt(i)))) {
                        click(list.getChildAt(i));
                        return true;
                    }
                }
                return false;
            });
        }
        // Only recording names such as "14-02-11.vbo" contain a dash; folder names like "12" do
        // not, so this waits for the day's files rather than another folder level.
        waitUntil("the day's recordings",
                () -> list.getChildCount() > 0 && name(list.getChildAt(0)).contains("-"));
    }

    /** Makes the newest recording long enough to take a few seconds over the air. */
    private void longRecording() throws Exception {
        // Seed 7 gives the same 60 KiB on every run; the file replaces the card's newest
        // recording.
        byte[] data = new byte[60 * 1024];
        new Random(7).nextBytes(data);
        Files.write(new File(logger().sdCard, DAY + "14-02-11.vbo").toPath(), data);
    }

    private byte[] onCard(String name) throws Exception {
        return Files.readAllBytes(new File(logger().sdCard, DAY + name).toPath());
    }

    private static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /** The recording as the app saved it in this phone's Downloads. */
    private static File saved(String name) {
        // Keeps only copies under Downloads, so the card file of the same name never counts;
        // returns null until the app has saved one.
        return SyviLorRepository.getFiles().stream()
                .filter(f -> f.getName().equals(name) && f.getPath().startsWith(downloads().getPath()))
                .findFirst().orElse(null);
    }

    private boolean notified(int text) {
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // String.valueOf turns a missing text into "null", so notifications without text never
        // match.
        return shadowOf(manager).getAllNotifications().stream().anyMatch(n -> app().getString(text)
                .equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
    }

    private List<String> names(RecyclerView list) {
        // Reads only the rows currently attached; the idle lets a refreshed list lay out before
        // its names are read.
        idleFor(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(name(list.getChildAt(i)));
        }
        return names;
    }

    private static String name(View row) {
        // Expects every row, folder or recording, to carry a tvName TextView.
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }
}
