/*
 * Lets the user browse the file tree of one Bluetooth device, narrow the list by file type, and
 * pass chosen files to DownloadActivity. Every entry ever fetched, for any folder, is kept in
 * objects, and each entry carries the folder path it belongs to. initFilter rebuilds displays from
 * objects for currentPath and the active filter, and the adapter shows displays. enter() changes
 * currentPath, shows cached entries at once, and calls loadData only for a folder not yet in
 * loadedPath. Connection state decides which panel shows: connect() starts a 15-second countdown
 * that ends in error(), and a successful DeviceConnectionEvent cancels it. In select mode, chosen
 * files are tracked by absolute path in selects.
 */
package com.syvilor.syvilor.ui.airtrans;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.hf.racebtsdk.Bean.FileInfo;
import com.hf.racebtsdk.HFBTClient;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.ViewBindingActivity;
import com.syvilor.syvilor.data.entity.SyviLor;
import com.syvilor.syvilor.databinding.ActivityFileBinding;
import com.syvilor.syvilor.databinding.ItemFileBinding;
import com.syvilor.syvilor.databinding.ItemFolderBinding;
import com.syvilor.syvilor.entity.FileEntity;
import com.syvilor.syvilor.entity.FolderEntity;
import com.syvilor.syvilor.event.DeviceConnectionEvent;
import com.syvilor.syvilor.ui.MainActivity;
import com.syvilor.syvilor.util.AppLifeHelper;
import com.syvilor.syvilor.util.CountDownTimerComponent;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.SpUtil;
import com.syvilor.syvilor.util.UiUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * 文件列表，用于浏览文件列表；
 */
public class FileActivity extends ViewBindingActivity<ActivityFileBinding> {

    /**
     * Root path, and also the separator used when walking up to a parent folder.
     */
    private static final String ROOT = "/";
    /**
     * Intent extra key for the SyviLor device read in onCreate; later code dereferences target
     * without null checks, so callers must always supply it.
     */
    private static final String TARGET = "target";

    /**
     * Entries of currentPath that pass the filter, already sorted. The adapter is built on this
     * same list instance, so it must be changed in place (clear/add) and never reassigned.
     */
    private ArrayList<Object> displays = new ArrayList<>();
    /**
     * Cache of every loaded entry across all folders; initFilter matches each entity's own path
     * against currentPath to pick what to show.
     */
    private ArrayList<Object> objects = new ArrayList<>();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(displays);
    private SyviLor target;
    /**
     * Controls whether rows show checkboxes, and disables folder navigation while true.
     */
    private boolean selectMode = false;
    // 选中的项；
    private HashSet<String> selects = new HashSet<>();
    /**
     * Folder being viewed; entity paths are compared to it with equals, so it must not carry a
     * trailing slash that the entities lack.
     */
    private String currentPath = ROOT;
    /**
     * Folder that the home button jumps to.
     */
    private static final String BEAN = "/BEAN";
    // sp，筛选器；
    private static final String FILTER = "filter";
    // 筛选的类型，默认无限制；
    private int filter = Integer.MIN_VALUE;

    /**
     * Connection timeout; configured in initLife before any connect() can run.
     */
    private CountDownTimerComponent mDownTimerComponent;

    // 临时中转变量；
    private static ArrayList<Object> tempList;
    private static final String PATH = "path";
    private static final String FROM_MAIN = "from_main";

    /**
     * The entity list is too loosely typed for an intent extra, so it travels through the static
     * tempList, which onCreate consumes once.
     */
    static public void start(Context context, SyviLor syviLor, String path,
                             ArrayList<Object> entities, boolean fromMain) {
        Intent it = new Intent(context.getApplicationContext(), FileActivity.class);
        it.putExtra(TARGET, syviLor);
        it.putExtra(PATH, path);
        it.putExtra(FROM_MAIN, fromMain);
        tempList = entities;
        context.startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        // Falls back to ROOT when the caller passed no path.
        target = getIntent().getParcelableExtra(TARGET);
        currentPath = getIntent().getStringExtra(PATH);
        if (currentPath == null) {
            currentPath = ROOT;
        }
        // Cleared after copying so a later launch without entities does not reuse an old list.
        if (tempList != null) {
            objects.addAll(tempList);
            tempList = null;
        }
        // Marks the starting folder as loaded so enter() will not fetch it again; the entities
        // handed over by start() stand in for it.
        loadedPath.add(currentPath);
        binding.tvName.setText(target.getNickName());
        adapter.register(FileEntity.class, new FileBinder());
        adapter.register(FolderEntity.class, new FolderBinder());
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decor =
                new DividerItemDecoration(this,
                        LinearLayoutManager.VERTICAL);
        Drawable d = ContextCompat.getDrawable(this, R.drawable.line);
        // Throws at start-up if the divider drawable cannot be resolved.
        decor.setDrawable(Objects.requireNonNull(d));
        binding.rv.addItemDecoration(decor);

        binding.rv.setAdapter(adapter);

        binding.ivSelect.setOnClickListener(v -> {
            enterSelectMode();
        });

        binding.tvCancel.setOnClickListener(v -> {
            exitSelectMode();
        });

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        binding.ivErrorBack.setOnClickListener(v -> finish());

        // Deselects everything but stays in select mode; the rebind unticks every visible
        // checkbox, and the option buttons turn disabled.
        binding.ivBatch.setOnClickListener(v -> {
            selects.clear();
            checkOptionEnable();
            adapter.notifyDataSetChanged();
        });

        // Removal is local only: entries leave both lists so a later initFilter cannot bring them
        // back, and delete() sends nothing to the device.
        binding.ivDelete.setOnClickListener(v -> {
            ArrayList<FileEntity> list = getSelectedEntities();
            displays.removeAll(list);
            objects.removeAll(list);
            selects.clear();
            adapter.notifyDataSetChanged();
            delete(list);
            checkOptionEnable();
        });

        binding.ivDownload.setOnClickListener(v -> {
            download();
        });

        binding.ivFilter.setOnClickListener(v -> {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        });

        binding.ivFold.setOnClickListener(v -> {
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        });

        // Restores the saved filter, defaulting to 3, and builds the first displays from the
        // handed-over entities.
        initFilter(SpUtil.get(FILTER, FileEntity.VBO));

        // Filter codes: -1 shows all, and 3, 0, 1 and 2 are compared with FileEntity.type;
        // initFilter treats any negative value as "all".
        binding.llAll.setOnClickListener(v -> setFilter(-1));
        binding.llVbo.setOnClickListener(v -> setFilter(FileEntity.VBO));
        binding.llAcc.setOnClickListener(v -> setFilter(FileEntity.ACC));
        binding.llNmea.setOnClickListener(v -> setFilter(FileEntity.NMEA));
        binding.llRhf.setOnClickListener(v -> setFilter(FileEntity.RHF));

        // Goes up one level. At root it only reloads when nothing is cached or shown. Otherwise a
        // trailing slash is trimmed and the text before the last separator becomes the parent:
        // "/BEAN/x" gives "/BEAN", and "/BEAN" gives "/" because index 0 maps to root.
        binding.ivUp.setOnClickListener(v -> {
            if (ROOT.equals(currentPath)) {
                //  当前路径是根目录
                if (loadedPath.size() == 0 || displays.size() == 0) {
                    loadData(currentPath);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (currentPath.length() > 1 && currentPath.endsWith(ROOT)) {
                    currentPath = currentPath.substring(0, currentPath.length() - 1);
                }
                int index = currentPath.lastIndexOf(ROOT);
                String parent = index == 0 ? ROOT : currentPath.substring(0, index);
                enter(parent);
            }
        });

        binding.ivHome.setOnClickListener(v -> {
            // Already at home, so it only refetches when nothing is shown or cached; otherwise it
            // navigates there.
            if (BEAN.equals(currentPath)) {
                if (loadedPath.size() == 0 || displays.size() == 0) {
                    loadData(currentPath);
                }
                adapter.notifyDataSetChanged();
            } else {
                enter(BEAN);
            }
        });

        binding.tvRetry.setOnClickListener(v -> {
            connect();
        });

        binding.tvCancelConnect.setOnClickListener(v -> {
            back(MainActivity.class);
        });
    }

    /**
     * The timer runs for 15 s with 1 s ticks and is tied to the lifecycle as an observer.
     */
    @Override
    protected void initLife(Lifecycle lifecycle) {
        super.initLife(lifecycle);
        mDownTimerComponent = new CountDownTimerComponent();
        mDownTimerComponent.setTimeInFutureInterval(15 * 1000, 1000);
        lifecycle.addObserver(mDownTimerComponent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the device is reconnected whenever the SDK's
        // current connection is a different MAC.
        if (!target.mac.equals(SdkUtil.instance.getCurrentConnectionMac())) {
            connect();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 连接指定设备；
     */
    private void connect() {
        // Shows the connecting view and hides the file panel until a success event arrives.
        binding.llError.setVisibility(View.GONE);
        binding.llConnecting.setVisibility(View.VISIBLE);
        binding.dlv.startAnim();
        binding.slidingLayout.setVisibility(View.GONE);
        // 连接MAC
        SdkUtil.instance.connectBt(target.mac);

        // Replaces any earlier listener, so only the latest attempt's timeout can call error().
        mDownTimerComponent.setCountDownTimerListener(new CountDownTimerComponent.SimpleListener() {

            @Override
            public void onFinish() {
                error();
            }
        });
        mDownTimerComponent.start();
    }

    private void error() {
        binding.llError.setVisibility(View.VISIBLE);
        binding.llConnecting.setVisibility(View.GONE);
        binding.slidingLayout.setVisibility(View.GONE);
    }

    /**
     * 监听蓝牙连接状态变化；
     *
     * @param event 事件；
     */
    @Subscribe
    public void onConnectionEvent(DeviceConnectionEvent event) {
        // Events for other devices are ignored; the body touches views, so it is posted to the UI
        // thread.
        if (!event.mac.equals(target.mac)) {
            return;
        }
        runOnUiThread(() -> {
            // Status 0 means connected; any other code shows the error view, but only while the
            // app is in the foreground.
            if (event.statusCode == 0) {
                // 连接成功
                mDownTimerComponent.cancel();
                binding.llError.setVisibility(View.GONE);
                binding.llConnecting.setVisibility(View.GONE);
                binding.slidingLayout.setVisibility(View.VISIBLE);
            } else {
                // 当处于前台时才展示错误
                if (!AppLifeHelper.isBackGround()) {
                    error();
                }
            }
        });
    }

    /**
     * Folders fetched at least once, including the start folder seeded in onCreate; enter() skips
     * the fetch for these.
     */
    private HashSet<String> loadedPath = new HashSet<>();

    private void loadData(String path) {
        // A non-zero code only shows a toast with the code, and nothing is cached. A null data
        // list on success is also ignored, and the folder is not marked as loaded.
        HFBTClient.syncFileList(path, (code, reason, response) -> {
            Log.d(tag(), "加载目录: " + path + ", code: " + code);
            if (code != 0) {
                // 文件列表获取失败
                UiUtils.toast(UiUtils.getString(R.string.read_files_failed, code));
            } else {
                runOnUiThread(() -> {
                    List<FileInfo> list = response.getData();
                    if (list == null) return;
                    ArrayList<Object> entities = SdkUtil.parseFileList(list);

                    // On refresh, removeAll drops cached entries that are equal to the fresh ones
                    // before re-adding, so a folder is not listed twice. Entries the device no
                    // longer reports stay cached.
                    if (loadedPath.contains(path)) {
                        // 如果目录已经加载过，则为刷新；
                        // 刷新，则先删除老目录数据；
                        objects.removeAll(entities);
                    }
                    // 包括加载，刷新，都将新数据加入；
                    loadedPath.add(path);
                    objects.addAll(entities);

                    // If the user has moved to another folder, the data is only cached and shows
                    // when they return.
                    if (path.equals(currentPath)) {
                        // 如果正在浏览的目录与数据目录一致，则展示；
                        initFilter(filter);
                    }
                });
            }
        });
    }

    /**
     * The panel hides on any tap. Picking the current value does nothing more; otherwise the
     * choice is saved and the list rebuilt.
     */
    private void setFilter(int val) {
        // 只要点了，就回缩；
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        if (filter == val) return;
        filter = val;
        SpUtil.put(FILTER, filter);
        initFilter(filter);
    }

    /**
     * Also called with the current value just to redraw after a path or data change. The tick
     * icons mirror the value, and negative values light "all".
     */
    private void initFilter(int filter) {
        this.filter = filter;
        binding.ivAll.setVisibility(filter < 0 ? View.VISIBLE : View.GONE);
        binding.ivVbo.setVisibility(filter == FileEntity.VBO ? View.VISIBLE : View.GONE);
        binding.ivAcc.setVisibility(filter == FileEntity.ACC ? View.VISIBLE : View.GONE);
        binding.ivNmea.setVisibility(filter == FileEntity.NMEA ? View.VISIBLE : View.GONE);
        binding.ivRhf.setVisibility(filter == FileEntity.RHF ? View.VISIBLE : View.GONE);

        // Type filtering and selection are offered only in folders whose path parses as a date.
        // Elsewhere every file of the folder is shown whatever the filter.
        boolean dated = SdkUtil.parseDate(currentPath, false) > 0;
        binding.ivFilter.setVisibility(dated ? View.VISIBLE : View.GONE);
        binding.ivSelect.setVisibility(dated ? View.VISIBLE : View.GONE);

        // 筛选列表；
        displays.clear();
        for (Object obj : objects) {
            if (obj instanceof FileEntity) {
                FileEntity entity = (FileEntity) obj;
                String path = entity.path;
                boolean typeMatches = !dated || filter < 0 || entity.type == filter;
                // 获取当前路径的文件；
                if (currentPath.equals(path) && typeMatches) {
                    displays.add(obj);
                }
            } else {
                FolderEntity entity = (FolderEntity) obj;
                if (currentPath.equals(entity.path)) {
                    displays.add(obj);
                }
            }
        }

        // 排序；
        Collections.sort(displays, (o1, o2) -> {
            if (o1 instanceof FileEntity) {
                if (o2 instanceof FileEntity) {
                    return (int) (((FileEntity) o2).time - ((FileEntity) o1).time);
                } else if (o2 instanceof FolderEntity) {
                    return 1;
                }
            }
            if (o1 instanceof FolderEntity) {
                if (o2 instanceof FileEntity) {
                    return -1;
                } else if (o2 instanceof FolderEntity) {
                    return ((FolderEntity) o1).name.compareTo(((FolderEntity) o2).name);
                }
            }
            // Any other pair of types counts as equal.
            return 0;
        });

        adapter.notifyDataSetChanged();
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * Reads only displays, so a selected path that is not on screen in this folder is left out.
     */
    public ArrayList<FileEntity> getSelectedEntities() {
        ArrayList<FileEntity> list = new ArrayList<>();
        for (Object obj : displays) {
            if (obj instanceof FileEntity) {
                FileEntity entity = (FileEntity) obj;
                String path = entity.getAbsolutePath();
                if (selects.contains(path)) {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /**
     * Shared by the bulk button and a single-row tap, which first adds its own path to selects.
     * Selection is cleared before leaving select mode.
     */
    private void download() {
        ArrayList<FileEntity> entities = getSelectedEntities();
        selects.clear();
        checkOptionEnable();
        adapter.notifyDataSetChanged();
        DownloadActivity.startDownloadActivity(this, entities);
        exitSelectMode();
    }

    private void delete(ArrayList<FileEntity> list) {
        // 设备端不做删除，仅由调用处刷新列表；
    }

    /**
     * 单项文件夹条目；
     */
    private static class FolderHolder extends RecyclerView.ViewHolder {
        final ItemFolderBinding binding;

        public FolderHolder(ItemFolderBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
        }
    }

    /**
     * Binds folder rows; a tap enters path + "/" + name. At root that yields "//name", which
     * enter() collapses to "/name".
     */
    private class FolderBinder extends ItemViewBinder<FolderEntity, FolderHolder> {

        @Override
        public FolderHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup viewGroup) {
            ItemFolderBinding binding =
                    ItemFolderBinding.inflate(inflater, viewGroup, false);
            return new FolderHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull FolderHolder folderHolder,
                                     @NonNull FolderEntity folderEntity) {
            folderHolder.binding.tvName.setText(folderEntity.name);
            folderHolder.itemView.setOnClickListener(v -> {
                // Like up and home, folders are not entered in select mode.
                if (selectMode) return;
                enter(folderEntity.path + "/" + folderEntity.name);
            });
        }
    }

    /**
     * 单项文件条目；
     */
    private static class FileHolder extends RecyclerView.ViewHolder {
        final ItemFileBinding binding;

        public FileHolder(ItemFileBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
        }
    }

    /**
     * Binds file rows; the checkbox state is read from selects on each bind, so ticks survive
     * scrolling and row recycling.
     */
    private class FileBinder extends ItemViewBinder<FileEntity, FileHolder> {

        @Override
        public FileHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup viewGroup) {
            ItemFileBinding binding =
                    ItemFileBinding.inflate(inflater, viewGroup, false);
            return new FileHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull FileHolder fileHolder,
                                     @NonNull FileEntity fileEntity) {
            String tag = fileEntity.getAbsolutePath();
            ItemFileBinding binding = fileHolder.binding;
            binding.ivSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            binding.ivSelect.setSelected(selects.contains(tag));
            // Toggles the view's own selected state, then mirrors it into selects and refreshes
            // the option buttons.
            binding.ivSelect.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                boolean checked = v.isSelected();
                if (checked) {
                    selects.add(tag);
                } else {
                    selects.remove(tag);
                }
                checkOptionEnable();
            });
            binding.ivIcon.setImageResource(getIcon(fileEntity.type));
            String name = fileEntity.name;
            binding.tvName.setText(name);

            binding.tvDesc.setText(fileEntity.getDescription());

            // 下载按钮；
            binding.ivDownload.setVisibility(!selectMode ? View.VISIBLE : View.GONE);
            // item；
            binding.getRoot().setOnClickListener(v -> {
                // In select mode a row tap acts like tapping its checkbox; otherwise it downloads
                // just this file at once.
                if (selectMode) {
                    binding.ivSelect.callOnClick();
                } else {
                    selects.add(tag);
                    download();
                }
            });
        }

        private int getIcon(int type) {
            return SdkUtil.getIconFromType(type);
        }
    }

    /**
     * Swaps the toolbar for the options bar and disables up and home so currentPath cannot change
     * mid-selection; the rebind reveals checkboxes and hides per-row download buttons.
     */
    private void enterSelectMode() {
        View[] toolbarViews = new View[]{
                binding.ivBack,
                binding.ivSelect,
                binding.ivFilter,
        };
        for (View v : toolbarViews) {
            v.setVisibility(View.GONE);
        }
        View[] optionViews = new View[]{
                binding.tvCancel,
                binding.llOptions,
                binding.divider,
        };
        for (View view : optionViews) {
            view.setVisibility(View.VISIBLE);
        }
        binding.ivUp.setEnabled(false);
        binding.ivHome.setEnabled(false);
        selectMode = true;
        adapter.notifyDataSetChanged();
        checkOptionEnable();
    }

    /**
     * Restores the normal toolbar, re-enables navigation and drops every selection before
     * redrawing through initFilter, which hides filter and select again outside dated folders.
     */
    private void exitSelectMode() {
        View[] toolbarViews = new View[]{
                binding.ivBack,
                binding.ivSelect,
                binding.ivFilter,
        };
        for (View v : toolbarViews) {
            v.setVisibility(View.VISIBLE);
        }
        View[] optionViews = new View[]{
                binding.tvCancel,
                binding.llOptions,
                binding.divider,
        };
        for (View view : optionViews) {
            view.setVisibility(View.GONE);
        }
        binding.ivUp.setEnabled(true);
        binding.ivHome.setEnabled(true);
        selects.clear();
        selectMode = false;
        initFilter(filter);
    }

    /**
     * Batch, download and delete are enabled only while at least one path is selected.
     */
    private void checkOptionEnable() {
        boolean hasSelection = !selects.isEmpty();
        binding.ivBatch.setEnabled(hasSelection);
        binding.ivDownload.setEnabled(hasSelection);
        binding.ivDelete.setEnabled(hasSelection);
    }

    /**
     * replaceAll collapses every "//" in the path, so "//abc" becomes "/abc". The cached entries
     * show at once, and a fetch starts only for a folder never loaded.
     */
    private void enter(String path) {
        if (path.startsWith("//")) {
            path = path.replaceAll("//", "/");
        }
        currentPath = path;
        initFilter(filter);
        Log.d(tag(), "进入路径" + path);
        if (!loadedPath.contains(path)) {
            loadData(path);
        }
    }

}
