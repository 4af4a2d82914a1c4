/*
 * Screen where the user chooses which icons the home page shows. It fills a sticky-header grid
 * with a HomeCustomAdapter and hands the edit toggle to HomeCustomCheckListener, which switches
 * the adapter's edit mode. Grid taps go to HomeCustomItemClickListener, which only acts while edit
 * mode is on. Both listeners reach the adapter through the package-visible adapter field, which
 * onCreate sets before attaching them.
 */
package com.renvenix.x431pro.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.button.IconRadioButton;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class HomeCustomActivity extends BaseActivity{
    
    private IconRadioButton editButton;
    private StickyGridHeadersGridView gridView;
    
    HomeCustomAdapter adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_coustom);
        setTitle(R.string.btn_custom);
        gridView = (StickyGridHeadersGridView)findViewById(R.id.asset_grid);
        adapter = new HomeCustomAdapter(mContext);
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new HomeCustomItemClickListener(this));
        editButton = (IconRadioButton)findViewById(R.id.ib_edit);
        editButton.setOnCheckedChangeListener(new HomeCustomCheckListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is consumed here. The parent must be a MainActivity or the casts fail; it drops
        // this child activity and starts the home page instead, and returning true stops the
        // default finish.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            ((MainActivity)getParent()).getLocalActivityManager().destroyActivity(HomeCustomActivity.class.getSimpleName(), true);
            ((MainActivity)getParent()).startChildActivity(HomePageActivity.class, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
