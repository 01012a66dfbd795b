/*
 * Builds a filter panel from field descriptions that addFilterMenu supplies before the view is
 * created. An "input" field becomes a FilterInputView, and a "select" field becomes a caption plus
 * a multi-select LabelsView. Each of these views is tagged with its field name and kept in
 * allViews. Commit turns the filled fields into a query string of name=value& pairs, counts them
 * into the static filterNums, hands the string to the listener and hides the fragment. Reset
 * clears all fields, and the hide view only hides.
 */
package com.calrolin.advertsales.main.media;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.base.AppBaseFragment;
import com.calrolin.advertsales.model.entity.BaseInfo.DataBean.CommunityExtendFieldsBean;
import com.calrolin.advertsales.model.entity.BaseInfo.DataBean.CommunityExtendFieldsBean.ItemsBean;
import com.calrolin.advertsales.utils.DisplayUtils;
import com.calrolin.advertsales.widget.FilterInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FilterFragment extends AppBaseFragment {

    @BindView(R.id.ll_filter_list)
    LinearLayout mLlContainer;

    /**
     * Read only in initView, so a later addFilterMenu call does not rebuild views that already
     * exist.
     */
    private List<CommunityExtendFieldsBean> mCommunityExtendFieldsBeans;

    /**
     * One entry per input or select field, in list order, and the captions are left out;
     * collecting and resetting both walk this list.
     */
    private List<View> allViews=new ArrayList<>();

    private FilterClickListener mFilterClickListener;
    /**
     * This count is static, so all instances share it; each commit rewrites it with the number of
     * fields that had a value.
     */
    public static int filterNums;

    @Inject
    public FilterFragment() {
        // Required empty public constructor
    }

    public void addFilterMenu(List<CommunityExtendFieldsBean> datas){
        mCommunityExtendFieldsBeans=datas;
    }

    public void setFilterClickListener(FilterClickListener listener) {
        mFilterClickListener = listener;
    }


    @Override
    protected void initView(View view) {
        // All LabelsViews share this one params object, and setMargins takes pixels, so the gap is
        // 10px at the top.
        LinearLayout.LayoutParams labelParams= new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0,10,0,0);
        // With no list the panel shows only the fixed layout, and commit yields an empty string.
        if(mCommunityExtendFieldsBeans==null)return;
        for (CommunityExtendFieldsBean communityExtendFieldsBean:mCommunityExtendFieldsBeans){
            // A type other than "input" or "select" adds nothing, and getType must not be null.
            if(communityExtendFieldsBean.getType().equals("input")){
                FilterInputView filterInputView=new FilterInputView(getContext());
                filterInputView.setViewTitle(communityExtendFieldsBean.getTitle());
                filterInputView.setViewHint(communityExtendFieldsBean.getPlaceholder());
                filterInputView.setTag(communityExtendFieldsBean.getName());
                mLlContainer.addView(filterInputView);
                allViews.add(filterInputView);
            } else if (communityExtendFieldsBean.getType().equals("select")){
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,10,0,0);
                textView.setLayoutParams(params);
                textView.setTextColor(ContextCompat.getColor(getContext(),R.color.generalColor));
                textView.setText(communityExtendFieldsBean.getTitle());
                textView.setTextSize(12f);
                mLlContainer.addView(textView);

                LabelsView label = new LabelsView(getContext());
                label.setLabelBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.bg_label));
                label.setLayoutParams(labelParams);
                label.setLabelTextColor(ContextCompat.getColorStateList(getContext(),R.color.label_text));
                label.setLabelTextSize(40);
                label.setSelectType(LabelsView.SelectType.MULTI);
                // The 5 dp line spacing and 10 dp word spacing are turned into pixels for this
                // screen.
                label.setLineMargin((int) DisplayUtils.convertDpToPixel(5,getContext()));
                label.setWordMargin((int)DisplayUtils.convertDpToPixel(10,getContext()));
                // Labels show the item name but keep the ItemsBean, so the selected items come
                // back as ItemsBean objects.
                label.setLabels(communityExtendFieldsBean.getItems(),
                        new LabelsView.LabelTextProvider<ItemsBean>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, ItemsBean data) {
                                return data.getName();
                            }
                        });
                // The field name in the tag becomes the query key on commit.
                label.setTag(communityExtendFieldsBean.getName());
                mLlContainer.addView(label);
                allViews.add(label);

            }
        }
    }

    @OnClick({R.id.view_hide, R.id.tv_reset, R.id.tv_commit})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.view_hide:
                // Hiding rather than removing keeps the views and their selections for the next
                // time the panel is shown.
                getFragmentManager().beginTransaction().hide(this).commit();
                break;
            case R.id.tv_reset:
                resetViews();
                break;
            case R.id.tv_commit:
                // With no listener set, commit still hides the panel but the conditions go
                // nowhere.
                if (mFilterClickListener != null) {
                    mFilterClickListener.choose(getAllConditions());
                }
                getFragmentManager().beginTransaction().hide(this).commit();
                break;
        }
    }


    /**
     * Example: city input "New York" and a size select with A and B chosen give
     * "city=New%20York&size=A&size=B&" and filterNums 2. HashMap order is unspecified, so keys may
     * shuffle within each part, but text pairs always come before label pairs.
     */
    private String getAllConditions(){
        filterNums=0;
        Map<String,String> textFilterParams=new HashMap<String,String>();
        Map<String, List<CommunityExtendFieldsBean.ItemsBean>> labelFilterParams=new HashMap<>();
        for (View view:allViews){
            if(view instanceof FilterInputView){
                // Empty inputs are neither counted nor put in the map.
                if(!((FilterInputView) view).getViewInput().equals("")){
                    filterNums++;
                    textFilterParams.put(view.getTag().toString(),((FilterInputView) view).getViewInput());
                }
            } else if (view instanceof LabelsView){
                if(((LabelsView) view).getSelectLabelDatas().size()>0){
                    filterNums++;
                }
                // Select fields go in the map even with nothing chosen, and an empty list adds no
                // pairs.
                labelFilterParams.put(view.getTag().toString(),((LabelsView) view).getSelectLabelDatas());
            }
        }
        return buildTextConditions(textFilterParams)+buildLabelConditions(labelFilterParams);
    }

    /**
     * Clears every field but leaves the listener untouched and filterNums as it was.
     */
    private void resetViews(){
        for (View view:allViews){
            if(view instanceof FilterInputView){
                ((FilterInputView) view).resetInput();
            } else if (view instanceof LabelsView){
                ((LabelsView) view).clearAllSelect();
            }
        }
    }

    /**
     * Writes one pair per selected item and repeats the key, each pair followed by "&".
     */
    private String buildLabelConditions(Map<String, List<CommunityExtendFieldsBean.ItemsBean>> labelFilterParams) {
        if(labelFilterParams==null){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if(labelFilterParams.size() > 0){
            for (String key: labelFilterParams.keySet()){
                if(labelFilterParams.get(key)!=null){
                    List<CommunityExtendFieldsBean.ItemsBean> labels= labelFilterParams.get(key);
                    for(int i=0;i<labels.size();i++){
                        sb.append(key + "=" + Uri.encode(labels.get(i).getName()));
                        sb.append("&");
                    }
                }

            }
        }

        return sb.toString();
    }

    /**
     * Callers pass only non-empty inputs, so every key written here gets an encoded value and a
     * trailing "&".
     */
    private String buildTextConditions(Map<String, String> keyParam) {
        if(keyParam==null){
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if(keyParam.size() > 0){
            for (String key: keyParam.keySet()){
                sb.append(key + "=");
                if(!TextUtils.isEmpty(keyParam.get(key))&&!keyParam.get(key).equals("")){
                    String value = keyParam.get(key);
                    System.out.println(value);
                    sb.append(Uri.encode(value) + "&");
                }
            }
        }
        return sb.toString();
    }


    @Override
    protected int layoutRes() {
        return R.layout.fragment_filter;
    }

    /**
     * Receives the query string that getAllConditions builds on commit.
     */
    public interface FilterClickListener {

        void choose(String str);

    }




}
