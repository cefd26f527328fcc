/*
 * Binds news article rows: title, picture, formatted update time and click count from each
 * ArticleListBean. The ViewHolder is created and attached as the tag only when a row is inflated.
 * On every call it is then read back from the tag, so new and recycled rows bind through one path.
 * The whole article bean is attached to the row under R.id.entity_id for code holding the view.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.bean.InformationBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.TimeParseUtils;
import com.talrivel.yingxuetang.R;

import java.util.List;

/*
* 资讯列表
* */
public class InformationAdapter extends BaseAdapter {
    private Context context;
    private List<InformationBean.ArticleListBean> articleList;
    private ImageLoader imageLoader;

    public InformationAdapter(Context context,List<InformationBean.ArticleListBean> list ){
        this.context=context;
        this.articleList=list;
        imageLoader=ImageLoader.getInstance();
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so getView never indexes into it.
        return articleList==null?0:articleList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            ViewHolder vh = new ViewHolder();
            // Inflating against the parent with attachToRoot false lets the row take layout params
            // suited to the list while leaving it to the list to attach the row.
            view= LayoutInflater.from(context).inflate(R.layout.item_information,viewGroup,false);
            //资讯标题
            vh.item_information_name=(TextView) view.findViewById(R.id.item_information_name);
            //资讯内容
            vh.item_information_content=(TextView) view.findViewById(R.id.item_information_content);
            //资讯图片
            vh.item_information_img=(ImageView) view.findViewById(R.id.item_information_img);
            //资讯发布时间
            vh.item_information_time=(TextView) view.findViewById(R.id.item_information_time);
            //资讯阅读量
            vh.item_information_watch=(TextView) view.findViewById(R.id.item_information_watch);
            //赞
            vh.item_information_zan=(TextView)view.findViewById(R.id.item_information_zan);
            vh.item_information_share=(TextView) view.findViewById(R.id.item_information_share);
            // The holder is tagged only on first inflation; a recycled view already carries it.
            view.setTag(vh);
        }
        InformationBean.ArticleListBean articleListBean=articleList.get(i);
        // The holder is read after the null check, so a freshly inflated row and a recycled one
        // bind the same way.
        ViewHolder vh=(ViewHolder)view.getTag();
        vh.item_information_name.setText(articleListBean.getTitle());
        imageLoader.displayImage(Address.IMAGE_NET+ articleListBean.getPicture(), vh.item_information_img, HttpUtils.getDisPlay());
        // The single-argument parseTime formats one timestamp, unlike the begin and end pair used
        // for live courses.
        vh.item_information_time.setText(TimeParseUtils.parseTime(articleListBean.getUpdateTime()));
        // Appending "" turns the click count into text so setText does not treat it as a resource
        // id.
        vh.item_information_watch.setText(articleListBean.getClickTimes()+"");
        // Stores the bean itself rather than an id, so code holding the view can reach every
        // article field.
        view.setTag(R.id.entity_id,articleListBean);
        return view;
    }
    /**
     * Being static, the holder keeps no reference to the adapter instance.
     */
    static class ViewHolder {
        TextView item_information_name;
        TextView item_information_content;
        ImageView item_information_img;
        TextView item_information_time;
        TextView item_information_watch;
        TextView item_information_zan;
        TextView item_information_share;
    }
}
