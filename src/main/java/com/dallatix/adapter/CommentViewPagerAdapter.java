/*
 * Shows a news item's top comments as swipeable pages, each with the story's cover image, the
 * commenter's avatar, name, text, relative date, reply count and like and dislike counts. A tap on
 * the reply area opens the reply screen. A tap on a like or dislike icon posts a JSON request
 * through NetworkTask, and the reply returns in resultfromNetwork. That method updates the tapped
 * page's counts and icons, copies them into the matching CommentAdapter.commentdata entry and
 * refreshes CommentActivity.commentAdapter. The click handlers and the callback share the
 * current-view fields, the pageViews map and pendingLikeDislike, so each tap stores them before
 * its request goes out.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.CommentTopData;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.ResizableCustomView;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.CommentActivity;
import com.dallatix.view.activities.ReplyActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentViewPagerAdapter extends PagerAdapter implements NetworkTask.Result {
	private Activity context;
	String news_cover_image;
	/**
	 * Static, so every instance and other classes share it; each constructor call replaces it, and
	 * getCount and instantiateItem read it by position.
	 */
	public static List<CommentTopData> commentdata;
	/**
	 * Passed to NetworkTask as the request type and matched again in resultfromNetwork's switch.
	 */
	static final int COMMENT_LIKE_DISLIKE = 12;
	DisplayImageOptions options2;
	ImageLoader imageLoader2;
	public CommentViewPagerAdapter(Activity context, String news_cover_image, List<CommentTopData> list) {
		this.context = context;
		this.news_cover_image=news_cover_image;
		commentdata = list;
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache/images");
		// Destroying the shared loader clears its configuration, so isInited is false and the
		// block below runs on every construction.
		ImageLoader.getInstance().destroy();
		imageLoader2 = ImageLoader.getInstance();
		if (!imageLoader2.isInited()) {
			// Five download threads just below normal priority, served first in first out, with
			// files kept in cacheDir and named from the hash code of the image URI.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPoolSize(5)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.tasksProcessingOrder(QueueProcessingType.FIFO)
					.diskCache(new UnlimitedDiskCache(cacheDir))
					.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
					.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.imageDownloader(new BaseImageDownloader(context))
					.imageDecoder(new BaseImageDecoder(true))
					.defaultDisplayImageOptions(options2).writeDebugLogs()
					.build();
			imageLoader2.init(config);
		}
		
			
		// Used for both images on every page: no memory cache, disk cache on, power-of-two
		// downsampling, and the news placeholder while loading, on failure and for an empty URI.
		options2 = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).resetViewBeforeLoading(false)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showImageForEmptyUri(R.drawable.news_placeholder)
				.showImageOnFail(R.drawable.news_placeholder)
				.showImageOnLoading(R.drawable.news_placeholder).build();
	
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return commentdata.size();
	}

	/**
	 * Builds one page from commentdata at position. Its views are locals captured by the click
	 * handlers, so each page keeps acting on its own views after later pages are built.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView img_news_comment,img_top_comment_userimage;
		TextView txt_top_comment_username,txt_comment_date,txt_top_comment_usercomment,txt_top_replay_count,txt_top_comment_like,txt_top_comment_dislike;
		RelativeLayout reply_relative;
		LayoutInflater inflater = (LayoutInflater) context.getLayoutInflater();
		View view = inflater
				.inflate(R.layout.slidingcomment_layout, container, false);
		img_news_comment = (ImageView) view.findViewById(R.id.img_news_comment);
		img_top_comment_userimage = (ImageView) view.findViewById(R.id.img_top_comment_userimage);
		txt_top_comment_username = (TextView) view.findViewById(R.id.txt_top_comment_username);
		txt_comment_date = (TextView) view.findViewById(R.id.txt_comment_date);
		txt_top_comment_usercomment = (TextView) view.findViewById(R.id.txt_top_comment_usercomment);
		txt_top_replay_count = (TextView) view.findViewById(R.id.txt_top_replay_count);
		txt_top_comment_like = (TextView) view.findViewById(R.id.txt_top_comment_like);
		txt_top_comment_dislike = (TextView) view.findViewById(R.id.txt_top_comment_dislike);
		imageLoader2.displayImage(news_cover_image, img_news_comment,
				options2);
		imageLoader2.displayImage(commentdata.get(position).getImg(), img_top_comment_userimage,
				options2);
		// Counts the entries in the comment's reply list, so three replies show "3".
		final String reply_count=String.valueOf(commentdata.get(position).getReplies().size());
		txt_top_comment_username.setText(commentdata.get(position).getName());
		//to check the line count set ellipse
		txt_top_comment_usercomment.setText(Html.fromHtml(commentdata.get(position).getNcCommentmsg()));
		// Posted so the count is read after layout, since getLineCount returns 0 while the text
		// view has no layout. Text longer than three lines is cut to three with a "View More"
		// link.
		txt_top_comment_usercomment.post(new Runnable() { 
		    @Override
		    public void run() {
		    	Log.e("linecount", ""+txt_top_comment_usercomment.getLineCount());
				  if (txt_top_comment_usercomment.getLineCount() > 3) {
				        String text = "View More";
				        ResizableCustomView.doResizeTextView(txt_top_comment_usercomment, 3, text, true);
				    } 
		    }
		});
		
	
		txt_top_replay_count.setText(reply_count);
		txt_top_comment_like.setText(commentdata.get(position).getLikeCount());
		txt_top_comment_dislike.setText(commentdata.get(position).getDislikeCount());
		 // The server date is read as wall-clock time in the device's zone and then shown relative
		 // to now; a time two hours back shows "2hrs ago".
		 String currenttimezone =TimeZone.getDefault().getID(); 
	
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        formatter.setTimeZone(TimeZone.getTimeZone(currenttimezone));
	        Date date = null;
			try {
				date = (Date) formatter.parse(commentdata.get(position).getNcCommentdate());
				 txt_comment_date.setText(getlongtoago(date.getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		
		reply_relative = (RelativeLayout) view.findViewById(R.id.reply_relative);
		reply_relative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent replay_intent = new Intent(context, ReplyActivity.class);
				replay_intent.putExtra("position", position);
				
				replay_intent.putExtra("reaction", "top");	
				context.startActivity(replay_intent);
			}
		});
		final ImageView img_top_comment_like = (ImageView) view.findViewById(R.id.img_top_comment_like);
		final ImageView img_top_comment_dislike = (ImageView) view.findViewById(R.id.img_top_comment_dislike); 
		img_top_comment_like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				// Selected means already liked, either from the saved state restored below or from
				// an earlier tap on this page.
				if(!img_top_comment_like.isSelected()){
					// These fields hold the views of the most recently tapped page, and
					// resultfromNetwork reloads them for the comment that the reply names.
					imageViewlike=img_top_comment_like;
					imageViewdislike=img_top_comment_dislike;
					textViewlike=txt_top_comment_like;
					textViewdislike=txt_top_comment_dislike;
					// Rebuilding a page and tapping again replaces the entry, so the map keeps one
					// view set per comment id.
					pageViews.put(commentdata.get(position).getId(), new View[]{img_top_comment_like, img_top_comment_dislike, txt_top_comment_like, txt_top_comment_dislike});
					CommentLikeDislike(commentdata.get(position).getNcNewsid(),commentdata.get(position).getId(), 1);
					// The icon is marked at tap time only when online, before the server
					// replies, so a second tap shows the toast instead of posting again. A
					// request that gets no reply unmarks it.
					img_top_comment_like.setSelected(Utils.isNetworkAvailable(context));
				}
				else{
					Toast.makeText(context, "You have Already Like this Comment", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		img_top_comment_dislike.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors the like handler, sending 0, with the dislike icon's selected state
				// blocking a second request.
				if(!img_top_comment_dislike.isSelected()){
					imageViewlike=img_top_comment_like;
					imageViewdislike=img_top_comment_dislike;
					textViewlike=txt_top_comment_like;
					textViewdislike=txt_top_comment_dislike;
					pageViews.put(commentdata.get(position).getId(), new View[]{img_top_comment_like, img_top_comment_dislike, txt_top_comment_like, txt_top_comment_dislike});
					CommentLikeDislike(commentdata.get(position).getNcNewsid(),commentdata.get(position).getId(), 0);
					img_top_comment_dislike.setSelected(Utils.isNetworkAvailable(context));
				}
				else{
					Toast.makeText(context, "You have Already UnLike this Comment", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Restores the saved reaction: "1" marks like, "0" marks dislike, and any other value
		// leaves both icons unselected.
		if(commentdata.get(position).getUsersLikeDislike().equalsIgnoreCase("1")){
			img_top_comment_like.setSelected(true);
		}
		else if(commentdata.get(position).getUsersLikeDislike().equalsIgnoreCase("0")){
			img_top_comment_dislike.setSelected(true);
		}
		
		
		container.addView(view);
		return view;
	}
	/**
	 * Views of the most recently tapped page, which resultfromNetwork uses when pageViews has no
	 * entry for the reply's comment id.
	 */
	ImageView imageViewlike,imageViewdislike;
	TextView textViewlike,textViewdislike;
	/**
	 * The 1 or 0 of the last request sent, used to unselect the matching icon when the reply
	 * cannot be parsed.
	 */
	int pendingLikeDislike;
	/**
	 * Maps a comment id to its like icon, dislike icon, like count and dislike count in that
	 * order; resultfromNetwork casts by these indexes.
	 */
	private final Map<String, View[]> pageViews = new HashMap<String, View[]>();
	/**
	 * Returns the elapsed time from createdAt to now in its largest nonzero unit. It returns
	 * "0secs ago" when less than one second has passed or when createdAt is in the future.
	 */
	public static String getlongtoago(long createdAt) {
		String ago = null;
		SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
			DateFormat date1 = new SimpleDateFormat("yyyy/MM/dd HH:MM:SS");
			Date date = new Date(createdAt);
			String startDate= date1.format(date);
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String endDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date);
			
			String todayDate =dateFormat.format(Calendar.getInstance().getTime());
			Date d1 = null;
			Date d2 = null;

			try {
			    // Formatting to whole seconds and parsing back drops the milliseconds from both
			    // times, so the difference is a whole number of seconds.
			    d1 = dateFormat.parse(endDate);
			    d2 = dateFormat.parse(todayDate);

			    //in milliseconds
			    long diff = d2.getTime() - d1.getTime();

			    // All four units come from the same difference. For 90061000 ms each one is 1, and
			    // the day branch wins with "1day ago ".
			    long diffSeconds = diff / 1000 % 60;
			    long diffMinutes = diff / (60 * 1000) % 60;
			    long diffHours = diff / (60 * 60 * 1000) % 24;
			    long diffDays = diff / (24 * 60 * 60 * 1000);
			    
			    if(diffDays > 0){
			    	if(diffDays == 1)
			    		ago = diffDays + "day ago ";
					else
						ago = diffDays + "days ago ";
			    }
			    else{
					if(diffHours > 0){
						if(diffHours == 1)
							ago = diffHours + "hr ago";
						else
							ago = diffHours + "hrs ago";
					}
					else{
						// For 150000 ms this gives "2mins ago". Seconds show only under a minute
						// and have no singular form.
						if(diffMinutes > 0)
							
							if(diffMinutes == 1)
							ago = diffMinutes + "min ago";
							else
							ago = diffMinutes + "mins ago";
						else if(diffSeconds > 0)
							ago = diffSeconds + "secs ago";
						else
							ago = "0secs ago";
					}
			    }
		
			} catch (ParseException e) {
				// If either parse fails, ago stays null and null is returned.
				e.printStackTrace();
			}

		return ago;
	}
	/**
	 * Sends one like (n = 1) or dislike (n = 0) for a comment. The user id comes from
	 * AppPreferences. Offline, only a toast is shown. Any exception while building or starting the
	 * request is printed and dropped.
	 */
	private void CommentLikeDislike(String News_id,String Comment_id,int n) {
	               try{
	            	   if(Utils.isNetworkAvailable(context)){ 
	                     JSONObject object_like_dislike = new JSONObject();
	                     object_like_dislike.put("user_id", AppPreferences.getInstance(context).getUserId());
	                     object_like_dislike.put("news_id", News_id);
	                     object_like_dislike.put("news_comment_id", Comment_id);
	                     object_like_dislike.put("like_dislike", n);
	                     pendingLikeDislike = n;
	                     object_like_dislike.put("timezone", TimeZone.getDefault().getID());
	                     // logged before the API key is added so the key stays out of the log
	                     Log.e("object_like_dislike", ""+object_like_dislike);
	                     object_like_dislike.put("ApiKey", "YOUR_API_KEY");
	                     // COMMENT_LIKE_DISLIKE comes back as requestType, and exposePostExecute
	                     // hands this adapter, a NetworkTask.Result, to the task.
	                     NetworkTask task_like_dislike = new NetworkTask(
	                    		 	context, COMMENT_LIKE_DISLIKE, object_like_dislike
										.toString());
	                     task_like_dislike.setDialogMessage(context.getString(R.string.loading)); 
	                     task_like_dislike.setProgressDialog(false);
	                     task_like_dislike.exposePostExecute(this);
	                     // The thread-pool executor keeps the request from queuing behind other
	                     // AsyncTasks on the serial default executor.
	                     task_like_dislike.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
	 							"https://api.service.example/contentaggregate/ServicesNew/news_comments_like_dislike");
	            	   }
	    				else
	    				{
	    					Toast.makeText(context, R.string.internet_not_connected_txt,Toast.LENGTH_SHORT).show();
	    				}
	               }catch (Exception e) {
	                 e.printStackTrace();
	               }
	         }

	@Override
	public int getItemPosition(Object object) {
	    // Makes the ViewPager drop and rebuild every page on notifyDataSetChanged, so changes to
	    // commentdata are shown.
	    return POSITION_NONE;
	}
	/**
	 * On status "success", reads the recorded reaction and comment id, picks that comment's page
	 * views and adjusts the counts. It then copies counts and reaction into
	 * CommentAdapter.commentdata and refreshes that list. Any other status changes nothing.
	 */
	@Override
	public void resultfromNetwork(String result, int requestType,
			int statuscode, String errorMessage) {
		switch (requestType) {
		case COMMENT_LIKE_DISLIKE:
			try {
				JSONObject object_dislike = new JSONObject(result);
				if (object_dislike.getString("status").equalsIgnoreCase("success")) {
					JSONObject dataObject_comment_like_dislike = object_dislike.getJSONObject("data");
					String like_dislike = dataObject_comment_like_dislike.getString("like_dislike");
					String news_comment_id= dataObject_comment_like_dislike.getString("news_comment_id");
					View[] views = pageViews.get(news_comment_id);
					if (views != null) {
						imageViewlike=(ImageView) views[0];
						imageViewdislike=(ImageView) views[1];
						textViewlike=(TextView) views[2];
						textViewdislike=(TextView) views[3];
					}
					// A like adds one to the like count. If dislike was selected, it also takes
					// one off the dislike count, never below zero, and unselects that icon. For
					// example, likes "4" and dislikes "2" become "5" and "1". The dislike case
					// below swaps the roles.
					if(like_dislike.equalsIgnoreCase("1")){
						int like_count=Integer.parseInt(textViewlike.getText().toString());
						like_count++;
						textViewlike.setText(like_count+"");
						if(imageViewdislike.isSelected()){
							int dislike_count=Integer.parseInt(textViewdislike.getText().toString());
							if(dislike_count>0){
							dislike_count--;
							textViewdislike.setText(dislike_count+"");
							}
							imageViewdislike.setSelected(false);
						}
					}
					else if(like_dislike.equalsIgnoreCase("0")){
						int dislike_count=Integer.parseInt(textViewdislike.getText().toString());
						dislike_count++;
						textViewdislike.setText(dislike_count+"");
						if(imageViewlike.isSelected()){
							int like_count=Integer.parseInt(textViewlike.getText().toString());
							if(like_count>0){ 
								Log.e("comment_like_count", like_count+"");
							like_count--;
							Log.e("comment_like_count", like_count+"");
							textViewlike.setText(like_count+"");
							}
							
							imageViewlike.setSelected(false);
						}
					}
					// Ids match case-insensitively and every match is updated, so the comment list
					// shows the same counts as the pager.
					for (int i = 0; i < CommentAdapter.commentdata.size(); i++) {
						if(news_comment_id.equalsIgnoreCase(CommentAdapter.commentdata.get(i).getId())){
							CommentAdapter.commentdata.get(i).setLikeCount(textViewlike.getText().toString());
							CommentAdapter.commentdata.get(i).setDislikeCount(textViewdislike.getText().toString());
							CommentAdapter.commentdata.get(i).setUsersLikeDislike(like_dislike);
						}
					}
					CommentActivity.commentAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON or lacks a key lands here. The icon selected for
				// the pending request is cleared so the user can tap again.
				e.printStackTrace();
				(pendingLikeDislike == 1 ? imageViewlike : imageViewdislike).setSelected(false);
			}
			break;

		default:
			break;
		}
	}
}
