/*
 * Shows a back button and a five-row contact list, each row an icon, a title and a detail string
 * taken from three parallel arrays. SimpleAdapter copies each row's values into the list item's
 * views by key. Tapping row 0 or row 1 opens LordanixWebviewActivity with a fixed "url" extra, and
 * tapping any other row does nothing. onResume and onPause report the screen to the analytics
 * agent.
 */
package com.lordanix.expoonnews.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lordanix.expoonnews.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关于我们存放联系我们的各种联系方式
 */
public class ContactUSActivity extends BaseActivity{
	
	ImageView back = null;
	ListView listView;
	/**
	 * These three arrays are parallel, so entry i of each fills row i. The loop counts rows by
	 * this array's length, so the other two need at least as many entries.
	 */
	int[] menu_image_array = {R.drawable.contact_sina_weinbo,R.drawable.contact_qq_weibo,R.drawable.contact_phone,R.drawable.contact_email,R.drawable.contact_company_address};
	String[] contact_us_item_title = {"新浪微博","腾讯微博","联系电话","电子信箱" ,"公司地址"};
		
	String [] contact_us_item_context = {"http://weibo.com/example-news", "http://t.qq.com/example-news","400-0000-000","info@news.example","示例市示例区示例路1号"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us_list);
		
		back = (ImageView) findViewById(R.id.about_callus_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ContactUSActivity.this.finish();
			}
			
		});
		listView = (ListView) findViewById(R.id.contact_listview);
		listView.setDividerHeight(1);
		ArrayList<HashMap<String, Object>> data = 
					new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<menu_image_array.length;i++)
		{
			HashMap<String, Object>aItem = new HashMap<String, Object>();
			// These keys must match the from array below, or SimpleAdapter leaves that view empty.
			aItem.put("contact_us_imageView", menu_image_array[i]);
			aItem.put("contact_us_item_title", contact_us_item_title[i]);
			aItem.put("contact_us_item_context", contact_us_item_context[i]);
			data.add(aItem);
		}
		// from[k] is bound to the view id at the same index in the int array, for example
		// "contact_us_item_title" to R.id.contact_us_item_title.
		String [] from={"contact_us_imageView","contact_us_item_title","contact_us_item_context"};
		SimpleAdapter adapter = new SimpleAdapter(this, 
				 data, 
				 R.layout.contact_us_list_item, 
				 from, 
				 new int[]{R.id.contact_us_imageView,R.id.contact_us_item_title,R.id.contact_us_item_context});
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index,
					long arg3) {
				// index is the tapped row's position. Cases 0 and 1 pass the same web address as
				// entries 0 and 1 of contact_us_item_context, written out again here.
				switch (index) {
				case 0:
					Intent intent = new Intent(ContactUSActivity.this,LordanixWebviewActivity.class);
					intent.putExtra("url", "http://weibo.com/example-news");
					startActivity(intent);
					break;
				case 1:
					Intent i=new Intent(ContactUSActivity.this,LordanixWebviewActivity.class);
					i.putExtra("url", "http://t.qq.com/example-news");
					startActivity(i);
					break;
				}
				
			}
			 
		 });
	}
	@Override
	public void onResume() {
	super.onResume();
	// This call is paired with the one in onPause, so each visit is reported as one session.
	MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
	}
}
