/*
 * Popup palette of twelve color swatches, shown as a drop-down near an anchor view. The
 * constructor inflates the layout, makes this object the click listener of every swatch and
 * prepares the PopupWindow, and showBelow then displays it. A swatch click looks up that swatch's
 * color resource and passes it as a "#" hex string to the OnColorSelectListener, if one is set.
 * The popup is dismissed after every click.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class PopupDropList implements View.OnClickListener
{
	private Context context = null;
	
	private LayoutInflater inflater = null;
	
	private PopupWindow popupWindow = null;
	
	private Resources resources = null;
	
	/**
	 * These fields are used only to attach this object as each swatch's click listener; onClick
	 * matches clicks by view id instead.
	 */
	private ImageView colorSwatch1;
	private ImageView colorSwatch2;
	private ImageView colorSwatch3;
	private ImageView colorSwatch4;
	private ImageView colorSwatch5;
	private ImageView colorSwatch6;
	private ImageView colorSwatch7;
	private ImageView colorSwatch8;
	private ImageView colorSwatch9;
	private ImageView colorSwatch10;
	private ImageView colorSwatch11;
	private ImageView colorSwatch12;
	
	/**
	 * May stay null, in which case a click only closes the popup.
	 */
	private OnColorSelectListener listener;
	
	public PopupDropList(Context context)
	{
		// Fails fast, because the inflater, the resources and the popup background all come from
		// the context.
		if (context == null)
		{
			throw new NullPointerException("PopupDropList get a Null Context");
		}
		
		// 初始化变量
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// 加载弹出窗口的布局
		View pView = inflater.inflate(2130903127, null);
        // Each lookup assumes the inflated layout contains that id. A missing id yields null, and
        // the matching setOnClickListener call below then throws NullPointerException.
        colorSwatch1 = (ImageView) pView.findViewById(2131296669);
        colorSwatch2 = (ImageView) pView.findViewById(2131296670);
        colorSwatch3 = (ImageView) pView.findViewById(2131296671);
        colorSwatch4 = (ImageView) pView.findViewById(2131296672);
        colorSwatch5 = (ImageView) pView.findViewById(2131296673);
        colorSwatch6 = (ImageView) pView.findViewById(2131296674);
        colorSwatch7 = (ImageView) pView.findViewById(2131296675);
        colorSwatch8 = (ImageView) pView.findViewById(2131296676);
        colorSwatch9 = (ImageView) pView.findViewById(2131296677);
        colorSwatch10 = (ImageView) pView.findViewById(2131296678);
        colorSwatch11 = (ImageView) pView.findViewById(2131296679);
        colorSwatch12 = (ImageView) pView.findViewById(2131296680);
        
        colorSwatch1.setOnClickListener(this);
        colorSwatch2.setOnClickListener(this);
        colorSwatch3.setOnClickListener(this);
        colorSwatch4.setOnClickListener(this);
        colorSwatch5.setOnClickListener(this);
        colorSwatch6.setOnClickListener(this);
        colorSwatch7.setOnClickListener(this);
        colorSwatch8.setOnClickListener(this);
        colorSwatch9.setOnClickListener(this);
        colorSwatch10.setOnClickListener(this);
        colorSwatch11.setOnClickListener(this);
        colorSwatch12.setOnClickListener(this);
		
		resources = context.getResources();
		
		// 弹出窗口初始化
		popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background set, making the window outside-touchable lets a touch outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(2131034143));
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void showBelow(View anchor)
	{
		DisplayMetrics dm = new DisplayMetrics();
		float density = context.getResources().getDisplayMetrics().density;
		
		// The offset is negative, which moves the popup up from its usual spot just below the
		// anchor. Density 2 and height 50 give -(2 × 90) = -180 pixels.
		int yOffset = -(int) (density * (anchor.getHeight() + 40));
		 
		popupWindow.showAsDropDown(anchor, 0, yOffset);
	}
	
	/**
	 * Replaces any earlier listener; passing null stops the color callbacks.
	 */
	public void setListener(OnColorSelectListener listener)
	{
		this.listener = listener;
	}

	// 每个色块对应一种颜色，以十六进制字符串回调
	@Override
	public void onClick(View v)
	{
		// Each of the twelve swatch ids is matched to its own color resource. Any other id skips
		// straight to dismissal.
		if (v.getId() == 2131296669)
		{
			if (listener != null)
			{
				// %x prints the int as unsigned hex without padding, so 0xFF336699 becomes
				// "#ff336699" while 0x00123456 becomes "#123456".
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034134)));
			}
		}
		else if (v.getId() == 2131296670)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034135)));
			}
		}
		else if (v.getId() == 2131296671)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034145)));
			}
		}
		else if (v.getId() == 2131296672)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034136)));
			}
		}
		else if (v.getId() == 2131296673)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034137)));
			}
		}
		else if (v.getId() == 2131296674)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034138)));
			}
		}
		else if (v.getId() == 2131296675)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034139)));
			}
		}
		else if (v.getId() == 2131296676)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034140)));
			}
		}
		else if (v.getId() == 2131296677)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034141)));
			}
		}
		else if (v.getId() == 2131296678)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034147)));
			}
		}
		else if (v.getId() == 2131296679)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034143)));
			}
		}
		else if (v.getId() == 2131296680)
		{
			if (listener != null)
			{
				listener.onColorSelected(v, String.format("#%x", resources.getColor(2131034142)));
			}
		}
		
		// Runs after every click, whether or not a listener was told.
		popupWindow.dismiss();
		
	}
	
}
