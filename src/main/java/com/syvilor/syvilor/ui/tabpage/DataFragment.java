/*
 * Lists the downloaded files as a swipeable list in which each row shows name, size, time and
 * icon, and tapping a row opens the file. Rows come from one list owned by DataAdapter, filled
 * from SyviLorRepository when the view is created. EventBus file-download and file-delete events,
 * and swipe-to-delete with a confirmation dialog, change that list. A swipe delete also removes
 * the file on disk. checkEmpty switches between the list and an empty-text view, and it must be
 * called after the list changes.
 */
package com.syvilor.syvilor.ui.tabpage;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseFragment;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.databinding.FragmentDataBinding;
import com.syvilor.syvilor.databinding.ItemDataBinding;
import com.syvilor.syvilor.event.FileDeleteEvent;
import com.syvilor.syvilor.event.FileDownloadEvent;
import com.syvilor.syvilor.util.FileUtil;
import com.syvilor.syvilor.util.SdkUtil;
import com.syvilor.syvilor.util.UiUtils;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DataFragment extends BaseFragment<FragmentDataBinding> {

    /**
     * Assigned only in onViewCreated, so the swipe listener and the EventBus handlers assume the
     * view has already been created.
     */
    private DataAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription lasts for the whole fragment
        // and not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = view.getContext();
        // Called by the swipe library for each row position, and always adds the same single
        // 80dp-wide, full-height red delete item to the right-hand menu.
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
            SwipeMenuItem item = new SwipeMenuItem(context);
            item.setWidth(UiUtils.dp2px(80));
            item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            item.setBackgroundColor(Color.RED);
            item.setTextColor(Color.WHITE);
            item.setText(R.string.delete);
            rightMenu.addMenuItem(item);
        };
        binding.rv.setSwipeMenuCreator(swipeMenuCreator);
        // The menu is closed first so the row slides back before the confirmation dialog opens.
        // position is the row that was swiped; delete takes its file at once, for use when the
        // dialog is confirmed.
        binding.rv.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            adapter.delete(requireContext(), position);
        });

        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        // requireNonNull makes a missing divider drawable fail right here during setup rather than
        // later inside the decoration.
        Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.line));
        divider.setDrawable(drawable);
        binding.rv.addItemDecoration(divider);

        adapter = new DataAdapter();
        binding.rv.setAdapter(adapter);
        // Sets the first visibility state from the repository list loaded by the new adapter.
        checkEmpty();
    }

    /**
     * Exactly one of the list and the empty text is visible. The list is hidden when the adapter
     * has no files.
     */
    private void checkEmpty() {
        binding.rv.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onFileDownloaded(FileDownloadEvent event) {
        // The handler may run on the thread that posted the event, so the list change and notify
        // calls are moved to the UI thread, where RecyclerView expects them.
        runOnUIThread(() -> {
            adapter.onDownload(event.file);
            checkEmpty();
        });
    }

    @Subscribe
    public void onFileDelete(FileDeleteEvent event) {
        runOnUIThread(() -> {
            adapter.onDelete(event.file);
            checkEmpty();
        });
    }

    private static class DataHolder extends RecyclerView.ViewHolder {

        final ItemDataBinding binding;

        public DataHolder(@NonNull ItemDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /* ------------------------------ Adapter ------------------------------ */

    private class DataAdapter extends RecyclerView.Adapter<DataHolder> {

        /**
         * Read once when the adapter is constructed. Every add, remove and sort after that acts on
         * this list, and the row positions index into it.
         */
        private final List<File> files = SyviLorRepository.getFiles();

        DataAdapter() {
        }

        @NonNull
        @Override
        public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemDataBinding binding = ItemDataBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new DataHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull DataHolder holder, int position) {
            File file = files.get(position);
            ItemDataBinding binding = holder.binding;
            String fileName = file.getName();
            binding.tvName.setText(fileName);
            long lastModified = file.lastModified();
            long fileSize = file.length();
            binding.tvDesc.setText(getDescText(lastModified, fileSize));
            binding.ivIcon.setImageResource(getIcon(fileName));
            // The listener captures the bound File, so a tap opens the file shown in that row even
            // if its position changes later.
            binding.getRoot().setOnClickListener(v -> FileUtil.operateFile(v.getContext(), file));
        }

        private String getDescText(long lastModified, long fileSize) {
            // File.lastModified returns 0 when the time cannot be read, so only the size is shown.
            // Otherwise the text is size, " - ", time, for example a size text followed by " - "
            // and a time text.
            if (lastModified == 0L) {
                return UiUtils.getFileSizeDescription(fileSize);
            }
            StringBuilder sb = new StringBuilder();
            // file size
            sb.append(UiUtils.getFileSizeDescription(fileSize));
            sb.append(" - ");
            // modify time
            sb.append(UiUtils.getTimeDescription(lastModified));
            return sb.toString();
        }

        public void onDelete(File file) {
            // remove returns false when the file is not in the list, for example when it was
            // already removed by a swipe, so no redraw happens in that case.
            if (files.remove(file)) {
                notifyDataSetChanged();
            }
        }

        public void onDownload(File file) {
            // contains uses File.equals, which compares paths, so a second event for the same path
            // adds nothing. A new file is sorted into place, and a full refresh follows because
            // its new position is not tracked.
            Log.d("DataFragment", "File[" + file.getAbsolutePath() + "] downloaded");
            if (!files.contains(file)) {
                files.add(file);
                FileUtil.sortFiles(files);
                notifyDataSetChanged();
            }
        }

        public boolean isEmpty() {
            return files.isEmpty();
        }

        /**
         * Nothing changes until the positive button is pressed. Then the file swiped at the
         * captured position is removed from the list where it stands now (a download may have
         * moved it, or a delete event removed it), the single-row removal is animated, empty
         * state is rechecked, and only after that is the file handed to the repository for
         * deletion.
         */
        private void delete(Context context, int position) {
            File file = files.get(position);
            new SimpleMsgDialog(context)
                    .setMessage(R.string.sure_delete_file)
                    .setText(DialogInterface.BUTTON_POSITIVE, R.string.yes)
                    .setText(DialogInterface.BUTTON_NEGATIVE, R.string.no)
                    .setOnClickListener((dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            int index = files.indexOf(file);
                            if (index >= 0) {
                                files.remove(index);
                                notifyItemRemoved(index);
                            }
                            checkEmpty();
                            SyviLorRepository.deleteLocalFile(file);
                        }
                    })
                    .show();
        }

        @DrawableRes
        private int getIcon(String fileName) {
            return SdkUtil.getIcon(fileName);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
