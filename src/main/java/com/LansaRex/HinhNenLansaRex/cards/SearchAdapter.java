/*
 * Backs a list of stories that can be narrowed by a search string, matching titles regardless of
 * case or Vietnamese tone marks. The constructor keeps a copy of every story in allItems. filter
 * clears and refills the given list from that copy, then notifies the view. getView shows each
 * remaining story's title in a recycled row.
 */
package com.LansaRex.HinhNenLansaRex.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LansaRex.HinhNenLansaRex.R;
import com.LansaRex.HinhNenLansaRex.model.Story;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's own list, not a copy, so filter changes it in place.
	 */
	private List<Story> items;
	private LayoutInflater inflater;
	/**
	 * Snapshot of the full list taken at construction; filter always searches this, never the
	 * narrowed items.
	 */
	private ArrayList<Story> allItems;
	public SearchAdapter(Context context, List<Story> items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		allItems = new ArrayList<Story>();
		allItems.addAll(items);
	}
	
	public class ViewHolder {
		TextView nameView;
	}
	/**
	 * Lowercase accented letters grouped by the plain letter they fold to; removeDiacritics
	 * lowercases its input first, so uppercase letters are covered too.
	 */
	private char[] aDiacritics = {'à','á','ạ','ả','ã','â','ầ','ấ','ậ','ẩ','ẫ','ă','ằ','ắ','ặ','ẳ','ẵ'};
	private char[] eDiacritics = {'ê','ề','ế','ệ','ể','ễ','è','é','ẹ','ẻ','ẽ'};
	private char[] iDiacritics = {'ì','í','ị','ỉ','ĩ'};
	private char[] oDiacritics = {'ò','ó','ọ','ỏ','õ','ô','ồ','ố','ộ','ổ','ỗ','ơ','ờ','ớ','ợ','ở','ỡ'};
	private char[] uDiacritics = {'ù','ú','ụ','ủ','ũ','ư','ừ','ứ','ự','ử','ữ'};
	private char[] yDiacritics = {'ỳ','ý','ỵ','ỷ','ỹ'};
	private char[] dDiacritics = {'đ'};
	
	/**
	 * Each replace swaps every occurrence of that character in the whole string, and char-for-char
	 * swaps keep the length, so the index loop stays valid. For example, "Đà" lowercases to "đà",
	 * index 0 makes it "dà" and index 1 makes it "da".
	 */
	private String removeDiacritics(String input) {
	    String output = input.toLowerCase();
        for (int i=0; i<output.length(); i++){
            char c = output.charAt(i);
            for (char f : aDiacritics){
                if (f==c) {output = output.replace(c,'a'); break;}
            }
            for (char f : dDiacritics){
                if (f==c) {output = output.replace(c,'d'); break;}
            }
            for (char f : eDiacritics){
                if (f==c) {output = output.replace(c,'e'); break;}
            }
            for (char f : iDiacritics){
                if (f==c) {output = output.replace(c,'i'); break;}
            }
            for (char f : oDiacritics){
                if (f==c) {output = output.replace(c,'o'); break;}
            }
            for (char f : uDiacritics){
                if (f==c) {output = output.replace(c,'u'); break;}
            }
            for (char f : yDiacritics){
                if (f==c) {output = output.replace(c,'y'); break;}
            }
        }
        return output;
	}
	
	public void filter(String charText) {
		// The query is folded the same way as titles, so a plain letter in the query matches its
		// accented forms.
		charText = removeDiacritics(charText.toLowerCase(Locale.getDefault()));
		items.clear();
		// An empty query restores every story.
		if (charText.length() == 0) {
			items.addAll(allItems);
		} 
		else{
			for (Story item : allItems) {
				String title = removeDiacritics(item.getTitle().toLowerCase(Locale.getDefault()));
				// Substring match anywhere in the folded title.
				if (title.contains(charText)) {
					items.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Story getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses rows through the tag holder, so findViewById runs only when a new row is
		// inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.product_name);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getTitle());
		return convertView;
	}

}
