/*
 * Lets the user pick which installed app is stored as the music player, from a list of launcher
 * activities. onCreate queries the launcher activities twice: once into allApps and once into
 * customApps, which is then cut down to the entries MUSIC.isMusicPlayer accepts. The list starts
 * in short mode, showing a default row, the matching apps and a "more" row. It switches to allApps
 * when the "more" row is tapped or when no match is found. isShowingAllApps is the flag both the
 * click handler and the adapter read to map a position to an app, and tapping an app row saves its
 * package name through MUSIC and finishes the activity.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MUSIC;

import java.util.List;

public class ActivitySetMusicPlayer extends ListActivity {
    MusicPlayerAdapter adapter;
    PackageManager packageManager;
    List<ResolveInfo> allApps;
    List<ResolveInfo> customApps;
    /**
     * Set to true by setCustomApps when no player matches, or by tapping the "more" row; nothing
     * in this class sets it back to false.
     */
    private boolean isShowingAllApps = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageManager = getPackageManager();
        // Both lists must be filled after packageManager is assigned and before the adapter is
        // attached, because getCount reads them as soon as the list asks.
        setAllApps();
        setCustomApps();
        adapter = new MusicPlayerAdapter(this);
        BACKGROUNDS.applyBackgroundDrawable(getListView());
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // In full mode a list position indexes allApps directly.
        if (isShowingAllApps) {
            saveAndExit(allApps.get(position).activityInfo.packageName);
        } else {
            // Short mode layout: row 0 is the default entry, rows 1..n are customApps, and row n+1
            // is "more"; for example, with 2 players row 3 switches mode and row 2 saves
            // customApps.get(1).
            if (position == 0) {
                saveAndExit("");
            } else if (position == customApps.size() + 1) {
                isShowingAllApps = true;
                // The activity stays open and the same adapter now reports allApps.size() rows.
                adapter.notifyDataSetChanged();
            } else {
                saveAndExit(customApps.get(position - 1).activityInfo.packageName);
            }
        }
    }

    private void setAllApps() {
        allApps = packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    }

    private void setCustomApps() {
        customApps = packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Walks backwards so that removing index i does not shift the indices still to be checked.
        for (int i = customApps.size() - 1; i > -1; i--) {
            if (!MUSIC.isMusicPlayer(customApps.get(i).activityInfo.packageName)) {
                customApps.remove(i);
            }
        }
        // With no match the short list would hold only the default and "more" rows, so the full
        // list is shown from the start.
        if (customApps.size() <= 0) {
            isShowingAllApps = true;
        }
    }

    private void saveAndExit(String packageName) {
        MUSIC.saveMusicPlayerPackageName(this, packageName);
        finish();
    }

    private class MusicPlayerAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private Context mContext;

        public MusicPlayerAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public int getCount() {
            // Short mode adds two rows around customApps: the default row first and the "more" row
            // last.
            return isShowingAllApps ? allApps.size() : customApps.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            // useless on this point
            return null;
        }

        @Override
        public long getItemId(int position) {
            // useless on this point
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AdapterItem item;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_adapter_app_info, null);
                // The icon is a square of densityDpi / 3 pixels; for example, 480 dpi gives 160
                // px.
                int size = mContext.getResources().getDisplayMetrics().densityDpi;
                int factor = 3;
                item = new AdapterItem();
                item.panel = (RelativeLayout) convertView.findViewById(R.id.item_adapter_app_info_relative_layout);
                item.text = (TextView) convertView.findViewById(R.id.item_adapter_app_info_text_view);
                item.image = (ImageView) convertView.findViewById(R.id.item_adapter_app_info_image_view);
                item.image.setLayoutParams(new RelativeLayout.LayoutParams(size / factor, size / factor));
                item.image.setAdjustViewBounds(true);
                item.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The holder is kept in the row's tag so that a recycled row skips the
                // findViewById calls.
                convertView.setTag(item);
            } else {
                item = (AdapterItem) convertView.getTag();
            }
            FONTS.applyFont(item.text);
            // A reused row drops the icon load still running for its earlier position.
            item.image.setTag(null);

            if (isShowingAllApps) {
                item.text.setText(allApps.get(position).loadLabel(packageManager));
                applyImageViewDrawable(item.image, allApps.get(position).activityInfo.packageName);
            } else {
                if (position == 0) {
                    item.text.setText(mContext.getText(R.string.generic_app_select_default));
                    item.image.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.ic_media_play));
                } else if (position == getCount() - 1) { // last position
                    item.text.setText(mContext.getText(R.string.generic_app_select_more));
                    item.image.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.ic_menu_add));
                } else {
                    item.text.setText(customApps.get(position - 1).loadLabel(packageManager));
                    applyImageViewDrawable(item.image, customApps.get(position - 1).activityInfo.packageName);
                }
            }
            return convertView;
        }

        private void applyImageViewDrawable(final ImageView image, final String packageName) {
            // The tag records the package this ImageView is waiting for; the background result is
            // applied only if the tag still matches, so a recycled row does not get a stale icon.
            image.setTag(packageName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The icon lookup runs on a new thread, and the result is posted back
                        // because the view may only be changed on the UI thread.
                        final Drawable drawable = packageManager.getApplicationIcon(packageName);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (packageName.equals(image.getTag()))
                                    image.setImageDrawable(drawable);
                            }
                        });
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package is not found, the row keeps whatever image it showed
                        // before.
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        private class AdapterItem {
            ImageView image;
            RelativeLayout panel;
            TextView text;
        }
    }
}
