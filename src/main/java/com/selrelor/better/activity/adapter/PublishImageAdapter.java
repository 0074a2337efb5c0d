/*
 * Shows selected images in a GridView, each cell with an optional delete icon, using one of two
 * cell layouts chosen by mode. An entry whose path equals SPECIAL_ITEM_TAG is a placeholder cell;
 * in MODE_ADD it shows an add button and no image. updateImage replaces one list entry and posts a
 * message to RefreshHandler, which calls refreshDeleteIcon to update only that visible cell's
 * delete icon instead of rebinding the whole grid. That refresh does nothing until setGridView has
 * supplied the grid. Delete-icon clicks go to the PhotoBaseActivity, which gets the cell's
 * position from the icon's tag.
 */
package com.selrelor.better.activity.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selrelor.better.R;
import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.ui.PhotoBaseActivity;
import com.selrelor.better.util.ImageLoaderHelper;

import java.util.List;

public class PublishImageAdapter extends BaseAdapter {
	private GridView gridView;
	List<SelectImageBean> images;
	PhotoBaseActivity context;
	/**
	 * Static, so all instances share one inflater, and each constructor replaces it.
	 */
	static LayoutInflater inflater;
	/**
	 * Handler() binds to the looper of the thread that creates the adapter, so refreshes run
	 * there.
	 */
	private Handler handler = new RefreshHandler(this);
	/**
	 * Mode values are only compared in getView to pick the cell layout and decide whether isSelect
	 * drives the delete icon.
	 */
	public static final int MODE_SELECT = 11 ;
	public static final int MODE_ADD = 22 ;
    public static final String SPECIAL_ITEM_TAG = "special_item_social";
    
	public void setGridView(GridView gridView) {
	    this.gridView = gridView;
    }

	/**
	 * The list entry changes at once on the calling thread, but the icon refresh runs later from
	 * the handler; for example, position 3 puts 3 in arg1 and leads to refreshDeleteIcon(3).
	 */
	public void updateImage(SelectImageBean image, int position) {
	    Message msg = Message.obtain();
	    msg.arg1 = position;
	    images.set(position, image);
	    handler.sendMessage(msg);
    }
	
	int mode;

	public PublishImageAdapter(List<SelectImageBean> images,
			PhotoBaseActivity context, int mode) {
		this.images = images;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
	}
	
	/**
	 * Grid children exist only for visible cells, so the child index is relative to the first
	 * visible one; for example, with first visible 4 and position 6, child 2 is updated. Only the
	 * delete icon's visibility changes, and the image is not reloaded.
	 */
	void refreshDeleteIcon(int position) {
		if (gridView != null) {
			int firstPos = gridView.getFirstVisiblePosition();
			int offset = position - firstPos;
			View view = gridView.getChildAt(offset);
			// the cell may be scrolled out of view
			if (view == null) {
				return;
			}
			ImageView deleleIcon = (ImageView) view.findViewById(R.id.image_publish_icon_delete);
			SelectImageBean image = (SelectImageBean) getItem(position);
			if (image != null) {
				if (image.isSelect()) {
					deleleIcon.setVisibility(View.VISIBLE);
				} else {
					deleleIcon.setVisibility(View.GONE);
					}
			}
		}
	}
	
	public void setImages(List<SelectImageBean> images) {
		if (images != null) {
			this.images = images;
			notifyDataSetChanged();
		}
    }

	@Override
	public int getCount() {
		return images != null ? images.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or a position at or past the end instead of throwing.
		return images != null? images.size() > position ? images.get(position): null: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The layout and holder are created only when no recycled view is passed in; otherwise the
		// existing holder is reused.
		if (view == null) {
			PublishImageHolder holder = new PublishImageHolder();
			if (mode == MODE_SELECT) {
				view = inflater.inflate(R.layout.social_publish_img_selector_item, null);
			} else if (mode == MODE_ADD) {
				view = inflater.inflate(R.layout.social_publish_img_add_item_layout, null);
			}
			holder.image = (ImageView) view.findViewById(R.id.img_item);
			holder.deleteIcon = (ImageView) view.findViewById(R.id.image_publish_icon_delete);
			holder.position = position;
			view.setTag(holder);
		}
		PublishImageHolder holder = (PublishImageHolder) view.getTag();
		// A recycled cell takes the position it is bound to now, so its delete icon's tag is current.
		holder.position = position;
		SelectImageBean bean = images.get(position);
		if (bean != null) {
			// Placeholder cells return early, so they get no click listener or image load.
			if (bean.getImagePath().equals(SPECIAL_ITEM_TAG)) {
				if(mode == MODE_ADD){
					holder.deleteIcon.setVisibility(View.GONE);
					holder.image.setImageResource(R.drawable.social_take_photo_add_btn);
				}
				return view;
			}
			// In MODE_ADD this step does not touch the delete icon's visibility.
			if (mode == MODE_SELECT) {
				if(bean.isSelect()){
					holder.deleteIcon.setVisibility(View.VISIBLE);
				} else {
					holder.deleteIcon.setVisibility(View.GONE);
				}
			}
			// The tag carries the position as an Integer for the activity's click handler.
			holder.deleteIcon.setTag(holder.position);
			holder.deleteIcon.setOnClickListener(context);
			
			ImageLoaderHelper.getInstance(context)
			.displayImageWithOptions(holder.image,
					"file:///" + bean.getImagePath(), 0,0,0);
		}
		return view;
	}

	static class PublishImageHolder {
		ImageView image;
		ImageView deleteIcon;
		int position;
	}

}
