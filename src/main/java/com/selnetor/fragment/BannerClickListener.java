/*
 * Handles a click on a banner gallery item by opening the link for that image through the
 * fragment's prefs helper. A link with no "http" in it gets AppConfig.imgUrl put in front of it.
 */
package com.selnetor.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selnetor.controller.utils.AppConfig;

/**
 * Opens the link of the clicked banner image.
 */
class BannerClickListener implements AdapterView.OnItemClickListener {
	final InformationFragment fragment;

	BannerClickListener(InformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (fragment.gallery.getImageUrls().size() != 0) {
			// The modulo maps any position into the list's range. For example, with 3 images,
			// position 7 picks index 1.
			int i = position % fragment.gallery.getImageUrls().size();
			String link = fragment.gallery.getImageLinkUrls().get(i);
			if (link.contains("http")) {
				fragment.prefs.openWebSiteWithFlag(link, "", "0");
			} else {
				String url = AppConfig.imgUrl + link;
				fragment.prefs.openWebSiteWithFlag(url, "", "0");
			}
		}
	}
}
