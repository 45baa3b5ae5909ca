/*
 * Shows the users whose danmaku are blocked as deletable labels, or a placeholder text when there
 * are none. setDatas copies the given users into a list that is static and so shared by every
 * instance. It then builds one label per user name and installs the label click handler. In delete
 * mode, tapping a label removes it from the label view and passes the removed name to the dialog
 * callback. initView must run before setDatas, because setDatas uses the views that initView
 * binds.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.widget.StackLabel;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerDialogCallback;
import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;

import io.saas.usyk7v.R;

import java.util.ArrayList;

/**
 * description ：视频弹幕黑名单列表view
 */
public class CustomVideoDanMuBlackUserListView extends BasePlayerDialogView {
    private StackLabel labelsView;
    /**
     * Static, so every instance of this view reads and replaces the same list; getResList returns
     * this live list, not a copy.
     */
    static ArrayList<ShieldUserData> showList = new ArrayList<>();
    private TextView tvForbiddenText;

    public CustomVideoDanMuBlackUserListView(Context context) {
        super(context);
    }


    public interface DanMuBlackUserViewCallback extends PlayerDialogCallback {

        void onClickDeleteShieldUser(String shieldName);
    }

    @Override
    protected void initView() {
        super.initView();
        labelsView = contentView.findViewById(R.id.stackLabelView);
        // Delete-button mode is what lets the click handler in setDatas take its delete branch;
        // selection mode stays off.
        labelsView.setDeleteButton(true);
        labelsView.setSelectMode(false);

        tvForbiddenText = contentView.findViewById(R.id.tv_no_forbidden_user_text);
        // These listeners do nothing, but setting a click listener makes each container clickable,
        // so taps on it are consumed there.
        contentView.findViewById(R.id.parent).setOnClickListener(new myListener());
        contentView.findViewById(R.id.rlParent).setOnClickListener(new myListener());
        contentView.findViewById(R.id.viewBg).setOnClickListener(new myListener());

        TextView tvUser = contentView.findViewById(R.id.tvUser);
        tvUser.setText(KtxKt.language(tvUser.getText().toString()));

        tvForbiddenText.setText(KtxKt.language(tvForbiddenText.getText().toString()));
    }



    @Override
    public void initData() {
        super.initData();
    }


    public ArrayList<ShieldUserData> getResList() {
        return showList;
    }

    /**
     * A null argument is treated as empty: the list is cleared and the placeholder is shown. With
     * two users, two labels appear and the placeholder is hidden.
     */
    public void setDatas(ArrayList<ShieldUserData> shieldUserDataArrayList){
        showList.clear();
        if (shieldUserDataArrayList != null)
            showList.addAll(shieldUserDataArrayList);

        if (showList.size() > 0){
            labelsView.setVisibility(View.VISIBLE);
            tvForbiddenText.setVisibility(View.GONE);
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < showList.size(); i++){
                strings.add(showList.get(i).getShieldUserName());
            }
            labelsView.setLabels(strings);
        }else{
            labelsView.setVisibility(View.GONE);
            tvForbiddenText.setVisibility(View.VISIBLE);
        }

        
        labelsView.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onClick(int index, View v, String data) {
                if (labelsView.isDeleteButton()) {
                    // The name is read before the label is removed, so the callback receives the
                    // deleted name and not its neighbour's.
                    String shieldUserName = (String) labelsView.getLabels().get(index);
                    labelsView.getLabels().remove(index);
                    // Both branches push the shortened list back to the view; the empty branch
                    // also swaps in the placeholder text.
                    if (labelsView.getLabels().size() > 0){
                        labelsView.setLabels(labelsView.getLabels());
                    }else{
                        labelsView.setLabels(labelsView.getLabels());
                        labelsView.setVisibility(View.GONE);
                        tvForbiddenText.setVisibility(View.VISIBLE);
                    }

                    
                    // The callback is only notified when it implements DanMuBlackUserViewCallback;
                    // any other callback type ignores deletions.
                    if (playerDialogCallback != null) {
                        if (playerDialogCallback instanceof DanMuBlackUserViewCallback) {
                            ((DanMuBlackUserViewCallback) playerDialogCallback).onClickDeleteShieldUser(shieldUserName);
                        }
                    }
                }
            }
        });
    }
    

    @Override
    public void onClick(View v) {


    }

    protected int getViewForRes() {
        return R.layout.dialog_video_danmu_black_user_list_view;
    }
    /**
     * A no-op click listener, used only to make the containers in initView consume taps.
     */
    public class myListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
        }
    }
}
