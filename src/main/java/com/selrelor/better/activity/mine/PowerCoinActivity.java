/*
 * Shows the user's power-coin balance, a link to the coin store and a fixed question-and-answer
 * list. start passes the balance as a string extra. initData shows that balance, defaulting to
 * "0", and attaches QaAdapter. Each onResume asks ApiRequests.visitUser about the stored user, and
 * a UserCoinCallback built with this activity handles the reply. QaAdapter renders QA_ITEMS and
 * reuses row views through view holders.
 */
package com.selrelor.better.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;

public class PowerCoinActivity extends BaseActivity {
	
	public static final String EXTRA_COIN_COUNT = "coin_count";

	/**
	 * Each row is a pair: index 0 is the question and index 1 the answer. QaAdapter relies on that
	 * order and on the array's five rows.
	 */
	private static String[][] QA_ITEMS = null;
	
	static {
		QA_ITEMS = new String[][]{
				{"什么是能量币？", "能量币是我们为了您培养好的健身习惯，从而帮助你成为心中的better man而推出的鼓励性货币。"},
				{"能量币有什么作用？", "能量币可以用来兑换能量币商城的实物或虚拟奖品。"},
				{"能量币如何获取？", "完成训练课程消耗卡路里超过10大卡。\n跑步或步行消耗卡路里超过10大卡。"},
				{"每天最多可以获得多少能量币？", "每人每天最多可以获得300能量币。"},
				{"能量币多久生效？", "正常情况下，能量币将在用户锻炼完后的2小时结算。"}};
	};
	
	/**
	 * Package-private, so other classes in this package can reach the balance view and userBean.
	 */
	TextView coinCountView;
	
	private RelativeLayout enterStoreLayout;
	
	private ListView qaListView;
	
	UserBean userBean;

	/* (non-Javadoc)
	 * @see com.selrelor.better.ui.BaseActivity#initViews(android.os.Bundle)
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_power_coin);
		RelativeLayout top = (RelativeLayout) this.findViewById(R.id.power_coin_top);
		// The shared top bar is recoloured, its back button gets a white icon, and top_view is
		// hidden for this screen.
		top.setBackgroundColor(getResources().getColor(R.color.color_ff5851));
		top.setVisibility(View.VISIBLE);
		View topView = this.findViewById(R.id.top_view);
		ImageButton topReturn = (ImageButton) this.findViewById(R.id.top_return);
		topReturn.setBackgroundResource(R.drawable.back_white);
		topView.setVisibility(View.GONE);
		TextView title = (TextView) this.findViewById(R.id.top_title);
		title.setTextColor(getResources().getColor(R.color.color_ffffff));
		title.setText(this.getString(R.string.power_coin));
		coinCountView = (TextView) this.findViewById(R.id.pc_coin_count);
		// The font is read from assets on each initViews call. Typeface.createFromAsset throws if
		// the file is missing.
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/fzchaocujianti.ttf");  
		coinCountView.setTypeface(typeFace);
		enterStoreLayout = (RelativeLayout) findViewById(R.id.enter_coin_store);
		qaListView = (ListView) findViewById(R.id.coin_qa_listview);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume, so a user stored while this screen was hidden is picked up.
		// Without a stored user, no request is sent.
		userBean = BaseConfig.getInstance().getUserBean(this);
		if (userBean != null) {
			ApiRequests.visitUser(activity, ""+userBean.getUserId(), new UserCoinCallback(this));
		}
	}

	@Override
	protected void bindListeners() {
		enterStoreLayout.setOnClickListener(new CoinStoreOpenListener(this));
	}

	/* (non-Javadoc)
	 * @see com.selrelor.better.ui.BaseActivity#initData()
	 */
	@Override
	protected void initData() {
		Bundle data = this.getIntent().getExtras();
		// Without extras, neither the balance text nor the adapter is set. start always adds the
		// extra, so launches through start take this branch.
		if (data != null) {
			// A missing or null extra falls back to "0".
			String coinCount = data.getString(EXTRA_COIN_COUNT, null);
			if (coinCount == null) {
				coinCount = "0";
			}
			coinCountView.setText(coinCount);
			QaAdapter adapter = new QaAdapter();
			qaListView.setAdapter(adapter);
		}
	}
	
	public static void start(Context context, String coinCount) {
		Intent intent = new Intent(context, PowerCoinActivity.class);
		intent.putExtra(EXTRA_COIN_COUNT, coinCount);
		// FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public void onBackClick(View v) {
		onBackPressed();
	}
	
	class QaAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		
		public QaAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// Always five, the number of rows in QA_ITEMS.
			return QA_ITEMS.length;
		}

		@Override
		public Object getItem(int position) {
			return getQaItem(position);
		}
		
		public String[] getQaItem(int position) {
			return QA_ITEMS[position];
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, since the list content never changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QaViewHolder qaViewHolder;
			
			// A row is inflated only when there is no view to reuse. Its TextViews are cached in a
			// QaViewHolder tag, so reused rows skip findViewById.
			if (convertView == null) {
				qaViewHolder = new QaViewHolder();
				// With a null root, the layout parameters of qa_item's root element are not
				// applied.
				convertView = inflater.inflate(R.layout.qa_item, null);
				qaViewHolder.answerView = (TextView) convertView.findViewById(R.id.a_text);
				qaViewHolder.questionView = (TextView) convertView.findViewById(R.id.q_text);
				convertView.setTag(qaViewHolder);
			} else {
				qaViewHolder = (QaViewHolder) convertView.getTag();
			}
			if (QA_ITEMS != null) {
				qaViewHolder.questionView.setText(getQaItem(position)[0]);
				qaViewHolder.answerView.setText(getQaItem(position)[1]);
			}
			return convertView;
		}
		
		class QaViewHolder {
			
			TextView questionView;
			
			TextView answerView;
		}

	}

}
