/*
 * Search screen: at start it fetches hot-word labels into thirteen buttons, and it runs paged
 * searches whose results are appended to a news list. Each network call runs on a new thread and
 * posts a Message to a Handler made on the UI thread, which then updates views and closes the
 * shared loading dialog. A search starts from the search button, the Enter or search key, or a
 * label tap, and each of these clears the list and asks for page 1; stopping a scroll at the last
 * row asks for the page after pageSize. onCreate must build the list and the handlers in initView
 * before the label request uses mLabelHandler.
 */
package com.lordanix.expoonnews.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanix.expoonnews.AppContext;
import com.lordanix.expoonnews.AppException;
import com.lordanix.expoonnews.R;
import com.lordanix.expoonnews.adapter.ListViewNewsAdapter;
import com.lordanix.expoonnews.api.ApiClient;
import com.lordanix.expoonnews.bean.LordanixSumaryInfo;
import com.lordanix.expoonnews.bean.NewsLabel;
import com.lordanix.expoonnews.bean.NewsList;
import com.lordanix.expoonnews.common.StringUtils;
import com.lordanix.expoonnews.common.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class Search extends BaseActivity implements View.OnClickListener{
	private Handler mSearchHandler;//列表消息对象
	private static final int DATA_LOAD_ING = 0x001;
	private static final int DATA_LOAD_COMPLETE = 0x002;
	public ProgressDialog loadProgress;// 数据加载进度条
	private ListView mlvSearch;//搜索结果列表
	private ListViewNewsAdapter lvSearchAdapter;//搜索结果列表对应的适配器
	/**
	 * Passed to the adapter and changed in place: a new search clears it and each loaded page
	 * appends to it, and every change is followed by notifyDataSetChanged.
	 */
	private List<LordanixSumaryInfo> lvSearchData = new ArrayList<LordanixSumaryInfo>();//搜索结果列表数据
	private Button mSearchBtn;
	private EditText mSearchEditer;//搜索输入框
	private InputMethodManager imm;//软键盘
	private AppContext appContext;
	private ImageView back;
	/**
	 * Holds the thirteen label buttons; the label handler writes label names into them by index.
	 */
	private Button[] labels = null;
	private Handler mLabelHandler;
	LinearLayout  label_layout = null;
	
	/**
	 * Holds the number of the last page loaded; the handler sets it from msg.what, and scrolling
	 * asks for the next one.
	 */
	private int pageSize = 1;
	/**
	 * The term that every page request uses; loadLvSearchData refuses to run while it is empty.
	 */
	private String curSearchContent = "";//当前搜索内容
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		
		appContext = (AppContext)getApplication();
		label_layout = (LinearLayout) findViewById(R.id.label_layout);
		loadProgress = new ProgressDialog(this);
		loadProgress.setMessage("正在加载....");
		initView();
		// Thirteen matches the number of label buttons built in initLabelButton.
		initNewsLabels(13,mLabelHandler);
	}
	
	  @Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
	
	/**
	 * 按钮状态切换
	 * @param type 状态
	 */
	private void headButtonSwitch(int type){
		switch (type) {
		case DATA_LOAD_ING:
			// Shows the loading dialog only if it is not already up, so overlapping loads share
			// one dialog; the complete case also makes the search button clickable again.
			if(loadProgress != null && !loadProgress.isShowing()) 
				loadProgress.show();
			break;
		case DATA_LOAD_COMPLETE:
			mSearchBtn.setClickable(true);
			if(loadProgress != null && !loadProgress.isShowing()) 
				loadProgress.show();
			break;
		}
	}
	
	/**
	 * 初始化控件开启列表
	 */
	private void initView(){
		initLabelButton();
		// initNewsListView must run before getLvHandler so that mlvSearch and lvSearchAdapter are
		// already set when the handler captures them.
		initNewsListView();
		mSearchHandler = getLvHandler(mlvSearch, lvSearchAdapter,loadProgress);
		mLabelHandler = getLabelHandler(loadProgress);
	}
	
	/**
	 * 初始化标签行
	 * 
	 */
	private void initNewsLabels(int number, final Handler handler) {
		loadNewsLabelData(number, handler);
	}
	
	/**
	 * 初始化标签按钮
	 */
	private void initLabelButton(){
		back = (ImageView) findViewById(R.id.search_back);
		labels = new Button[13];
		labels[0] = (Button) findViewById(R.id.lable1);
		labels[1] = (Button) findViewById(R.id.lable2);
		labels[2] = (Button) findViewById(R.id.lable3);
		labels[3] = (Button) findViewById(R.id.lable4);
		labels[4] = (Button) findViewById(R.id.lable5);
		labels[5] = (Button) findViewById(R.id.lable6);
		labels[6] = (Button) findViewById(R.id.lable7);
		labels[7] = (Button) findViewById(R.id.lable8);
		labels[8] = (Button) findViewById(R.id.lable9);
		labels[9] = (Button) findViewById(R.id.lable10);
		labels[10] = (Button) findViewById(R.id.lable11);
		labels[11] = (Button) findViewById(R.id.lable12);
		labels[12] = (Button) findViewById(R.id.lable13);
		back.setOnClickListener(this);
		labels[0].setOnClickListener(this);
		labels[1].setOnClickListener(this);
		labels[2].setOnClickListener(this);
		labels[3].setOnClickListener(this);
		labels[4].setOnClickListener(this);
		labels[5].setOnClickListener(this);
		labels[6].setOnClickListener(this);
		labels[7].setOnClickListener(this);
		labels[8].setOnClickListener(this);
		labels[9].setOnClickListener(this);
		labels[10].setOnClickListener(this);
		labels[11].setOnClickListener(this);
		labels[12].setOnClickListener(this);
		
	}
		
	/**
	 * 初始化列表
	 */
	private void initNewsListView(){
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);	
		mSearchBtn = (Button)findViewById(R.id.search_btn);
		mSearchEditer = (EditText)findViewById(R.id.search_editer);
		//搜索按钮点击响应事件
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mSearchEditer.clearFocus();
				curSearchContent = mSearchEditer.getText().toString();
				// A new search drops earlier results so that rows from different terms never mix,
				// then asks for page 1.
				lvSearchData.clear();
				lvSearchAdapter.notifyDataSetChanged();
				loadLvSearchData(curSearchContent, 1, mSearchHandler);
				
			}
		});
		//输入框点击监听，打开软键盘
		mSearchEditer.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
			@Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) { 
                    imm.showSoftInput(v, 0); 
                } else { 
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
                }
            }
        });
		
		//软键盘 搜索 按钮监听事件
		mSearchEditer.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
					 // onKey is called for both the key down and the key up of one press, so the
					 // view tag toggles: the first event sets it and searches, and the next clears
					 // it, giving one search per press. Returning true keeps Enter from reaching
					 // the text field.
					 if(v.getTag() == null){
						 v.setTag(1);
						 mSearchEditer.clearFocus();
						 curSearchContent = mSearchEditer.getText().toString();
						 lvSearchData.clear();
						 lvSearchAdapter.notifyDataSetChanged();
						 loadLvSearchData(curSearchContent, 1, mSearchHandler);
					 }else{
						 v.setTag(null);
					 }
					return true;
				}
				return false;
			}
		});
		//搜索结果列表适配器
		lvSearchAdapter = new ListViewNewsAdapter(this, lvSearchData, R.layout.news_listitem);
		//列表控件设置适配器
		mlvSearch = (ListView)findViewById(R.id.search_listview);
		mlvSearch.setAdapter(lvSearchAdapter);
		//列表条目点击事件
		mlvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LordanixSumaryInfo news = null;
				// The news item is read from a tag, on the row itself when the row is a TextView
				// and otherwise on its title view; a row with no item is ignored.
				if(view instanceof TextView)
					 news = (LordanixSumaryInfo)view.getTag();
				else{
					TextView tv = (TextView)view.findViewById(R.id.news_listitem_title);
					news = (LordanixSumaryInfo)tv.getTag();
				}
				if(news == null)
					return;
				UIHelper.showNewsDetail(view.getContext(), news);
			}
		});
		//列表滚动监听事件
		mlvSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
			// Stopping at the last row asks for the page after the last one loaded, so after pages
			// 1 and 2 it asks for page 3.
			public void onScrollStateChanged(AbsListView view, int scrollState){
				//加载下一页
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:		
					// The next page loads only once scrolling stops with the last row in view, and
					// not while a load's dialog shows.
					if(view.getLastVisiblePosition()==view.getCount()-1 && !loadProgress.isShowing())
						loadLvSearchData(curSearchContent, pageSize+1, mSearchHandler);
					break;
				}
				
			}
		});
		
		
	}
	
	/**
	 * 数据填充
	 * @param lv 列表对象
	 * @param adapter 列表对应适配器
	 * @param progress 数据加载进度条
	 * @return
	 */
	private Handler getLvHandler(final ListView lv, final BaseAdapter adapter, final ProgressDialog progress){
		return new Handler(){
			public void handleMessage(Message msg) {
				// A positive what is the page that was loaded. A failure sends -1, is told as
				// such, and closes the progress dialog.
				if(msg.what > 0){
					// Storing the loaded page lets the next scroll ask for pageSize+1; results are
					// appended, so pages build up in the order they arrive.
					pageSize = msg.what;
					handleLvData(msg.obj);
					adapter.notifyDataSetChanged();
				}
				if(msg.what == -1)
					UIHelper.ToastMessage(Search.this, R.string.network_not_connected);
				else if(adapter.getCount() == 0)
					UIHelper.ToastMessage(Search.this, "未搜到相关资讯");
				if(progress != null && progress.isShowing()) progress.dismiss();
			}
		};
	}
/**
 * 数据填充
 * @param progress：进度条
 * @return
 */
	private Handler getLabelHandler( final ProgressDialog progress){
		return new Handler(){
			public void handleMessage(Message msg) {
				// Label i goes to button i, in list order.
				List<NewsLabel> newsLabelList = (List<NewsLabel>)msg.obj;
				int i=0;
				for (NewsLabel newsLabel : newsLabelList) {
					System.out.println(newsLabel.getLabelName());
					labels[i].setText(newsLabel.getLabelName());
					i++;
				}
				if(progress != null && progress.isShowing()) progress.dismiss();
			}
		};
	}
	/**
	 * 资讯列表数据处理
	 * @param obj
	 */
	private void handleLvData(Object obj){
		NewsList nlist = (NewsList)obj;
		// An empty page adds nothing; a non-empty one goes after the rows already held.
		if(nlist.getNewslist().size() > 0)
			lvSearchData.addAll(nlist.getNewslist());
	}
	
	/**
	 * 搜索资讯列表数据
	 * @param catalog 搜索内容
	 * @param pageIndex 列表当前页数
	 * @param handler 列表对应消息处理对象
	 */
	private void loadLvSearchData(final String catalog,final int pageIndex,final Handler handler){
		// The check reads curSearchContent, not catalog, so each caller sets that field first; an
		// empty term only shows a prompt and starts no thread.
		if(StringUtils.isEmpty(curSearchContent))
		{
			UIHelper.ToastMessage(this, "请输入搜索内容");
			return;
		}
		headButtonSwitch(DATA_LOAD_ING);
		// Offline, the dialog that was just opened is closed again and no request is made.
		if(!appContext.isNetworkConnected()){
			UIHelper.ToastMessage(this, R.string.network_not_connected);
			loadProgress.dismiss();
		}else{
			// Once a search is under way, the label row is hidden to make room for the results.
			label_layout.setVisibility(View.GONE);
			new Thread(){
				public void run() {
					Message msg = new Message();
					try {
						// The blocking request runs off the UI thread; views change only when the
						// handler gets the message on the UI thread.
						NewsList list = appContext.getSearchList(catalog, pageIndex);
						// what carries the page index, which the handler stores in pageSize.
						msg.what = pageIndex;
						msg.obj = list;
					} catch (AppException e) {
						e.printStackTrace();
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * 加载热词数据
	 * @param number 标签数量
	 * @param handler 标签对应消息处理对象
	 */
	private void loadNewsLabelData(final int number,final Handler handler){
		headButtonSwitch(DATA_LOAD_ING);
		// The result list is made visible here, and the label row is hidden when offline, so the
		// screen shows no empty labels.
		mlvSearch.setVisibility(View.VISIBLE);
		if(!appContext.isNetworkConnected()){
			label_layout.setVisibility(View.INVISIBLE);
			UIHelper.ToastMessage(this, R.string.network_not_connected);
			loadProgress.dismiss();
		}else{
			new Thread(){
				public void run() {
					Message msg = new Message();
					// The label message leaves what at 0; the label handler reads only obj.
					List<NewsLabel> newsLabelList = ApiClient.queryNewsLabel(number);
					msg.obj = newsLabelList;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	private View.OnClickListener searchBtnClick(final String catalog){
		return new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				mSearchEditer.clearFocus();
				curSearchContent = mSearchEditer.getText().toString();
				loadLvSearchData(catalog, 0, mSearchHandler);
			}
		};
	}
	@Override
	public void onClick(View v) {
		// Every view registered here other than back is a label button, so its text becomes the
		// search term and a fresh page 1 search starts; back closes the screen.
		if (v.getId() !=  R.id.search_back){
			curSearchContent = (String) ((Button)v).getText();
			lvSearchData.clear();
			lvSearchAdapter.notifyDataSetChanged();
			loadLvSearchData(curSearchContent, 1, mSearchHandler);
		}else finish();
	
	}
}
