package com.selnetor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selnetor.controller.utils.AppConfig;

/**
 * Opens the link of the clicked banner image.
 */
class BannerClickListener implements AdapterView.OnItemClickListener {
	final SettingFragment settingFragment;

	BannerClickListener(SettingFragment fragment) {
		this.settingFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions past the last image wrap around. For example, position 7 with 3 images opens
		// link 1.
		if (settingFragment.gallery.getImageUrls().size() != 0) {
			int i = position % settingFragment.gallery.getImageUrls().size();
			String link = settingFragment.gallery.getImageLinkUrls().get(i);
			// Links without "http" are treated as paths relative to AppConfig.imgUrl.
			if (link.contains("http")) {
				settingFragment.prefs.openWebSiteWithFlag(link, "", "0");
			} else {
				String url = AppConfig.imgUrl + link;
				settingFragment.prefs.openWebSiteWithFlag(url, "", "0");
			}
		}
	}
}
