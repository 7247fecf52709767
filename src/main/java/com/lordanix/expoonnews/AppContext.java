/*
 * Serves as the app-wide Application object that gates news loading on connectivity. Each fetch
 * method checks the active network, then delegates to ApiClient, and returns null when offline. An
 * AppException from the API reaches the caller. Only the detail fetch also tells the user about
 * being offline.
 */
package com.lordanix.expoonnews;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordanix.expoonnews.api.ApiClient;
import com.lordanix.expoonnews.bean.NewsDetailInfo;
import com.lordanix.expoonnews.bean.NewsList;
import com.lordanix.expoonnews.common.UIHelper;

public class AppContext extends Application 
{
    public static final int PAGE_SIZE = 20;//默认分页大小
    
    
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
    
        // A network that is still connecting counts as connected; a null NetworkInfo means no
        // active network.
        return (ni != null) && (ni.isConnectedOrConnecting());
    }

    /**
     * 获取/新闻列表
     * @param type :新闻类型
     * @param pageIndex
     * @return
     * @throws AppException
     */
    public NewsList getNewsList(int type,int pageIndex)throws AppException
    {
    	// Stays null when offline, so callers must handle a null list that comes with no
    	// exception.
    	NewsList list=null;
    	if(isNetworkConnected())
    	{
    		try
    		{
    			list=ApiClient.getNewsList(type, pageIndex);
    			
    		}catch (AppException e) {
				throw e;
			}
    	}
    	return list;
    }
    
    public NewsDetailInfo getNews(int news_type,int news_id)throws AppException
    {
    	NewsDetailInfo newsdetail=null;
    	if(isNetworkConnected())
    	{
    		try
    		{
    			newsdetail=ApiClient.getNewsDetail(news_type, news_id);
    			if(newsdetail!=null)
    			{
    				System.out.println(newsdetail.getNews_content());
    			}
    		}catch (AppException e) {
    			if(newsdetail==null)
    			{
    				throw e;
    			}
				
			}
    	}else {
    		// Offline, a toast reports the load failure before null is returned, unlike the list
    		// methods, which return null silently.
    		UIHelper.ToastMessage(getApplicationContext(), "网络故障，加载失败");
		}
    	return newsdetail;
    }
    
    
    /***
     * 搜索新闻
     * @param catalog 搜索内容
     * @param pageIndex
     * @return
     * @throws AppException
     */
    public NewsList getSearchList(String catalog,int pageIndex)throws AppException
    {
    	NewsList list=null;
    	if(isNetworkConnected())
    	{
    		try
    		{
    			// The catalog argument is sent as the search text.
    			list=ApiClient.getSearchNewsList(catalog, pageIndex);
    			
    		}catch (AppException e) {
				throw e;
			}
    	}
		return list;
    }
}
