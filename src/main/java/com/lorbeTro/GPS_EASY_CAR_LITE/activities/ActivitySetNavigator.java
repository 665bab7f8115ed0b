/*
 * Lets the user choose the navigation app whose package name NAVIGATOR stores. allApps holds the
 * launcher activities returned by the package manager. customApps holds the package names from
 * NAVIGATOR._NAVIGATORS_PACKAGES that STATICS.isAppInstalled reports as installed, in array order.
 * Short mode lists those names followed by a single "more" row; tapping that row, or finding none
 * installed, sets the shared isShowingAllApps flag so the adapter and the click handler both map
 * positions onto allApps. Choosing an app row saves its package name and finishes the activity.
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
import com.lorbeTro.GPS_EASY_CAR_LITE.STATICS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.NAVIGATOR;

import java.util.ArrayList;
import java.util.List;

public class ActivitySetNavigator extends ListActivity {
    NavigatorAdapter adapter;
    PackageManager packageManager;
    List<ResolveInfo> allApps;
    ArrayList<String> customApps;
    /**
     * Only ever switched from false to true in this class, either by setCustomApps or by the
     * "more" row.
     */
    private boolean isShowingAllApps = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageManager = getPackageManager();
        setAllApps();
        setCustomApps();
        adapter = new NavigatorAdapter(this);
        BACKGROUNDS.applyBackgroundDrawable(getListView());
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isShowingAllApps) {
            String packageName = allApps.get(position).activityInfo.packageName;
            NAVIGATOR.saveNavigatorPackageName(this, packageName);
            finish();
        } else {
            // Short mode has no default row: rows 0..n-1 are customApps and row n is "more"; for
            // example, with 3 installed navigators row 3 switches mode.
            if (position == customApps.size()) {
                isShowingAllApps = true;
                // Keeps the activity open and makes the same adapter report allApps.size() rows.
                adapter.notifyDataSetChanged();
            } else {
                String packageName = customApps.get(position);
                NAVIGATOR.saveNavigatorPackageName(this, packageName);
                finish();
            }
        }
    }

    private void setAllApps() {
        allApps = packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    }

    private void setCustomApps() {
        customApps = new ArrayList<>();
        // Keeps only the known navigator packages that are installed, in the array's order.
        for (int i = 0, len = NAVIGATOR._NAVIGATORS_PACKAGES.length; i < len; i++) {
            String packageName = NAVIGATOR._NAVIGATORS_PACKAGES[i];
            if (STATICS.isAppInstalled(ActivitySetNavigator.this, packageName)) {
                customApps.add(packageName);
            }
        }
        // With none installed the short list would hold only the "more" row, so the full list is
        // shown at once.
        if (customApps.size() <= 0) {
            isShowingAllApps = true;
        }
    }

    private class NavigatorAdapter extends BaseAdapter{
        private LayoutInflater layoutInflater;
        private Context mContext;

        public NavigatorAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public int getCount() {
            // The one extra row is "more"; with 2 installed navigators the count is 3.
            return isShowingAllApps ? allApps.size() : customApps.size() + 1;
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
                // The icon side is densityDpi / 3 pixels; for example, 320 dpi gives 106 px after
                // integer division.
                int size = mContext.getResources().getDisplayMetrics().densityDpi;
                int factor = 3;
                item = new AdapterItem();
                item.panel = (RelativeLayout) convertView.findViewById(R.id.item_adapter_app_info_relative_layout);
                item.text = (TextView) convertView.findViewById(R.id.item_adapter_app_info_text_view);
                item.image = (ImageView) convertView.findViewById(R.id.item_adapter_app_info_image_view);
                item.image.setLayoutParams(new RelativeLayout.LayoutParams(size / factor, size / factor));
                item.image.setAdjustViewBounds(true);
                item.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
                // Here getCount() - 1 equals customApps.size(), the index the click handler treats
                // as "more".
                if (position == getCount() - 1) { // last position
                    item.text.setText(mContext.getText(R.string.generic_app_select_more));
                    item.image.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.ic_menu_add));
                } else {
                    // customApps holds bare package names rather than ResolveInfo, so the label is
                    // looked up through STATICS instead of loadLabel.
                    item.text.setText(STATICS.getApplicationName(mContext, customApps.get(position)));
                    applyImageViewDrawable(item.image, customApps.get(position));
                }
            }
            return convertView;
        }

        private void applyImageViewDrawable(final ImageView image, final String packageName) {
            // The tag marks the package this view waits for, so a late icon for a row that has
            // since been reused is dropped.
            image.setTag(packageName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The lookup runs off the UI thread and the drawable is handed back
                        // through runOnUiThread before touching the view.
                        final Drawable drawable = packageManager.getApplicationIcon(packageName);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (packageName.equals(image.getTag()))
                                    image.setImageDrawable(drawable);
                            }
                        });
                    } catch (PackageManager.NameNotFoundException e) {
                        // On a missing package the image is left as it was, which on a recycled
                        // row is the previous icon.
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        /**
         * A view holder kept in the row's tag to avoid repeated findViewById calls.
         */
        private class AdapterItem {
            ImageView image;
            RelativeLayout panel;
            TextView text;
        }
    }
}
