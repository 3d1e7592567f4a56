/*
 * Alternates between select-all and invert over the rows of the open folder, driven by the
 * activity's selectAll flag. Rows start at 1, and each row uses the folder entry at i - 1, as in
 * the item click handler. Select-all adds every selectable file that is not yet chosen. Invert
 * flips each selectable file. Each pass then swaps the button label and the flag.
 */
package com.talmevio.in;

import android.view.View;

import java.io.File;

class SelectAllClickListener implements View.OnClickListener {
	final InActivity activity;

	SelectAllClickListener(InActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.selectAll) {
			// paths.size() is re-read on each pass. Row 0 is skipped.
			for (int i = 1;;) {
				int j = this.activity.paths.size();
				if (i >= j)
					break;
				File file = new File(this.activity.paths.get(i));
				String path = file.getParent();
				if (file.isFile()) {
					if (this.activity.folderFiles.get(path).get(i - 1)
							.getValue() == 0) {
						if (!this.activity.selectedFiles.containsKey(this.activity.paths.get(i))) {
							this.activity.fileItems.get(i).put("imChoose", this.activity.chooseIcons[0]);
							// In this branch the adapter is refreshed once per newly selected row.
							this.activity.refreshAdapter(2);
							this.activity.selectedFiles.put(this.activity.paths.get(i), i);
							if (!this.activity.importPopup.isShowing()) {
								this.activity.showImportPopup();
								this.activity.importButton.setText("确认导入("
										+ String.valueOf(this.activity.selectedFiles.size()) + ")");
							}
							this.activity.importButton.setText("确认导入("
									+ String.valueOf(this.activity.selectedFiles.size()) + ")");
						}
					}
				}
				i += 1;
			}
			activity.selectAllButton.setText("反选");
			activity.selectAll = false;
			return;
		}
		else{
			for (int i = 1;;){
				int j = activity.paths.size();
				if (i >= j)
					break;
				File file = new File(activity.paths.get(i));
				
				String path = file.getParent();
				// Selectable means a file whose entry value is 0; directories and other entries
				// are left untouched.
				if ((file.isFile())
						&& (this.activity.folderFiles.get(path).get(i - 1).getValue() == 0))
					if (!this.activity.selectedFiles.containsKey(this.activity.paths.get(i))) {
						this.activity.fileItems.get(i).put("imChoose", this.activity.chooseIcons[0]);
						this.activity.selectedFiles.put(this.activity.paths.get(i), i);
					}else{
						this.activity.fileItems.get(i).put("imChoose", this.activity.chooseIcons[1]);
						this.activity.selectedFiles.remove(this.activity.paths.get(i));
					}
				i += 1;
			}
			// Here all rows are changed first and the adapter is refreshed once.
			this.activity.refreshAdapter(2);
			if (this.activity.selectedFiles.isEmpty()) {
				activity.importPopup.dismiss();
			}
			// The import button is null-checked only in this branch.
			if(activity.importButton!=null){
				this.activity.importButton.setText("确认导入("
				+ String.valueOf(this.activity.selectedFiles.size()) + ")");
			}

			activity.selectAllButton.setText("全选");
			activity.selectAll = true;
			return;
		}
	}
}
