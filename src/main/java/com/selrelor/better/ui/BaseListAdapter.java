/*
 * Base adapter that holds a list of items and answers count, item and id from it. getView is left
 * to subclasses, and loadImage is offered as an image-loading helper.
 */
package com.selrelor.better.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrelor.better.R;
import com.selrelor.better.util.ImageLoaderHelper;

import java.util.List;

/**
 * 
 * 类名 : BaseListAdapter <br/>
 * 描述 : 基类BaseAdapter适配器<br/>
 * 
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected LayoutInflater inflater = null;
	public Context context = null;
	/**
	 * Stored as given, not copied. A null list reports zero rows, and getItem then returns null.
	 */
	public List<T> items = null;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return null == items ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just row positions, so they change when items move.
		return position;
	}

	public void loadImage(ImageView imageView, String url) {
		
		// A null url loads nothing. Otherwise the url is passed on with default_image as the
		// placeholder.
		if(url!=null){
			ImageLoaderHelper loader = ImageLoaderHelper.getInstance(context);
			String uls="";
			if(url.contains("http://")){
				uls=url;
			}
			loader.displayImage(imageView,url, R.drawable.default_image);
		}
		
	}

}
