/*
 * Launch screen that shows a translucent full-screen splash, loads stored SyviLor data on a
 * background task and, two seconds after loading ends, opens MainActivity and closes itself. A
 * launcher intent that arrives while this activity is not the task root finishes at once, so a
 * relaunch from the home screen returns to the running task instead of starting the splash again.
 */
package com.syvilor.syvilor.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.BaseActivity;
import com.syvilor.syvilor.data.SyviLorRepository;
import com.syvilor.syvilor.util.UiUtils;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String action = intent.getAction();

                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    Log.e(tag(), "解决第一次安装 返回桌面会重启的问题");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 透明状态栏
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 内容延伸到刘海区域并全屏布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash);

        SyviLorRepository.debugSave(this);

        // The delayed step is posted to the main looper so navigation runs on the main thread;
        // isDestroyed skips it if the splash was closed during the wait.
        UiUtils.runTask(() -> {
            SyviLorRepository.loadData(SplashActivity.this);
            final Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(() -> {
                if (!isDestroyed()) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }, 2000);
        });
    }
}
