/*
 * Shows stored speed test results as a list. Each time the view is created, it reads every result
 * from ResultHistory and shows the no-history message only when there are none. It then copies
 * each result's date, time, download, upload and ping strings into five parallel lists. The inner
 * adapter reads those lists by row position, so index i in every list belongs to the same result,
 * and the row count is the size of the dates list.
 */
package caltatro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

import java.util.ArrayList;
import java.util.List;

import caltatro.internet.ResultHistory;
import caltatro.internet.SpeedTestResult;

public class SpeedTestHistoryFragment extends Fragment {

    private ListView listView;
    private ResultHistory store;
    /**
     * Reset from the result list size on each view creation; only its zero check is used, to
     * switch the empty message.
     */
    private int resultCount = 0;
    /**
     * Scratch fields overwritten on every loop pass; the values that matter are the copies held in
     * the lists below.
     */
    private String date, time, download, upload, ping;
    /**
     * Parallel lists indexed by row. They must stay the same length, because getView reads all
     * five at the same position.
     */
    private ArrayList<String> dates = new ArrayList<>();
    private ArrayList<String> times = new ArrayList<>();
    private ArrayList<String> downloads = new ArrayList<>();
    private ArrayList<String> uploads = new ArrayList<>();
    private ArrayList<String> pings = new ArrayList<>();

    public SpeedTestHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        listView = (ListView) view.findViewById(R.id.placelist);

        // A new ResultHistory is built from the host activity on each view creation.
        store = new ResultHistory(getActivity());
        List<SpeedTestResult> results = store.getResults();
        resultCount = results.size();

        TextView noHistory = (TextView) view.findViewById(R.id.text_no_history);
        if (resultCount==0){
            noHistory.setVisibility(View.VISIBLE);
        } else {
            noHistory.setVisibility(View.GONE);
        }

        // Values are copied in the order getResults returns them, which becomes the row order. The
        // lists outlive a recreated view, so they are emptied first.
        dates.clear();
        times.clear();
        downloads.clear();
        uploads.clear();
        pings.clear();
        for (SpeedTestResult result: results){
            date= result.getDate();
            time= result.getTime();
            download = result.getDownload();
            upload = result.getUpload();
            ping= result.getPing();
            dates.add(date);
            times.add(time);
            downloads.add(download);
            uploads.add(upload);
            pings.add(ping);
        }
        HistoryAdapter adapter = new HistoryAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    /**
     * An inner, non-static class, so it reads the fragment's lists directly instead of keeping its
     * own copy; a row count change only needs the lists updated.
     */
    public class HistoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public HistoryAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null and id 0 for every row; getView binds rows straight from the lists and
            // does not use these.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When ListView passes a recycled row, its TextViews come from the ViewHolder stored
            // as the tag, so findViewById runs only when a row is first inflated. Every row, new
            // or reused, is then rebound from the lists at this position.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_history, null);
                holder = new ViewHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.textDate);
                holder.timeView = (TextView) convertView.findViewById(R.id.textTime);
                holder.downloadView = (TextView) convertView.findViewById(R.id.textDl);
                holder.uploadView = (TextView) convertView.findViewById(R.id.textUl);
                holder.pingView = (TextView) convertView.findViewById(R.id.textPing);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.dateView.setText(dates.get(position));
            holder.timeView.setText(times.get(position));
            holder.downloadView.setText(downloads.get(position));
            holder.uploadView.setText(uploads.get(position));
            holder.pingView.setText(pings.get(position));
            return convertView;
        }

        /**
         * Holds the five row TextViews; it is attached to a row with setTag and read back when
         * that row is recycled.
         */
        class ViewHolder {
            TextView dateView;
            TextView timeView;
            TextView downloadView;
            TextView uploadView;
            TextView pingView;
        }
    }
}
