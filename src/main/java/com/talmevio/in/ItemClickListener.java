/*
 * Handles taps on the activity's file list, where the activity's paths list is indexed like the
 * rows. The path "a" returns to the top level. A directory row opens that folder by passing its
 * position as a string. A file row toggles its entry in selectedFiles, swaps its check icon,
 * refreshes the adapter in mode 2, shows or dismisses the import popup and updates the count in
 * the import button label.
 */
package com.talmevio.in;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final InActivity activity;

	ItemClickListener(InActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String pt = this.activity.paths.get(position);
		// The select-all button is hidden for the "a" row and shown again below for every other
		// row.
		activity.selectAllButton.setVisibility(View.GONE);
		if (pt.equals("a")) {
			this.activity.selectAllButton.setVisibility(View.GONE);
			this.activity.showFolder("a");
			return;
		}
		
		// toggle the selection of a file, or open a folder
		this.activity.selectAllButton.setVisibility(View.VISIBLE);
		File file = new File(pt);
		String father = file.getParent();
		if (file.isFile()) {
			// The folder's entry list is indexed one behind the row positions; only entries whose
			// value is 0 can be selected.
			if (this.activity.folderFiles.get(father)
					.get(position - 1).getValue() == 0) {
				if (!activity.selectedFiles.containsKey(pt)) {
					this.activity.fileItems.get(position).put("imChoose", this.activity.chooseIcons[0]);
					activity.refreshAdapter(2);
					// selectedFiles maps each chosen path to its row position, so its size is the
					// count shown on the button.
					this.activity.selectedFiles.put(pt, position);
					// The popup is opened by the first selection only.
					if (!activity.importPopup.isShowing()) {
						this.activity.showImportPopup();
						this.activity.importButton.setText("确认导入("
								+ String.valueOf(this.activity.selectedFiles.size()) + ")");
					}
					this.activity.importButton.setText("确认导入("
							+ String.valueOf(this.activity.selectedFiles.size()) + ")");
				} else {
					this.activity.fileItems.get(position).put("imChoose", 
							this.activity.chooseIcons[1]);
					this.activity.refreshAdapter(2);
					this.activity.selectedFiles.remove(pt);
					// Removing the last selection closes the popup.
					if (this.activity.selectedFiles.isEmpty()) {
						activity.importPopup.dismiss();
					}
					this.activity.importButton.setText("确认导入("
							+ String.valueOf(this.activity.selectedFiles.size()) + ")");
				}
			}
		} else {
			this.activity.showFolder(String.valueOf(position));
		}
	}
}
