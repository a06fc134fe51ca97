/*
 * Base half-transparent dialog for chart and list screens: the constructor inflates the shared
 * layout, wires the close label to dismiss, and creates the list and a major-enrollment adapter
 * that subclasses connect and fill. The fields are package-visible, so subclasses read dataList,
 * adapter and titleView directly.
 */
package com.prinetix.gk.view.wish;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.wish.WishMajorEnrollAdapter;

public class WishChartDialog extends Dialog {

	XRecyclerView dataList;
	Context context;
	WishMajorEnrollAdapter adapter;
	TextView titleView;

	public WishChartDialog(Context context) {
		super(context, R.style.HalfTransparentDialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflater.inflate(R.layout.wish_chart_dialog, null));
		titleView = (TextView) findViewById(R.id.tv_title);
		TextView closeBtn = (TextView) findViewById(R.id.tv_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		dataList = (XRecyclerView) findViewById(R.id.xrcv_data);
		// The adapter is not set on dataList here; the subclasses pass it with the list to
		// RecyclerViewHelper.
		adapter = new WishMajorEnrollAdapter(this.context);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}
}
