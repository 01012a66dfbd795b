/*
 * Searches for one of three kinds of item, chosen by the caller class name passed in the launching
 * intent: media spots fetched from the server, task pieces filtered from locally stored task JSON,
 * or, for any other caller, cart spots fetched from the server. The keyboard's search action
 * starts a search. search() empties the rows, then the chosen branch fills mAdapterData with
 * titles and pushes them into mAdapter. Tapping a row uses its position as an index into the list
 * filled alongside those titles, and opens the matching detail page in CommonWebViewActivity.
 */
package com.calrolin.advertsales.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.app.api.ApiService;
import com.calrolin.advertsales.base.AppBaseActivity;
import com.calrolin.advertsales.base.BaseObserver;
import com.calrolin.advertsales.model.entity.CartSpotEntity;
import com.calrolin.advertsales.model.entity.QuerySpotsEntity;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.CommonWebViewActivity;
import com.calrolin.platform.widget.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchActivity extends AppBaseActivity {

  /**
   * Intent key whose value selects the search mode; it is read once in initView.
   */
  private static final String EXTRA_CLASS_NAME = "extra_class_name";

  @BindView(R.id.tv_back) TextView tvBack;
  @BindView(R.id.lv_search_history) ListView lvSearchHistory;
  @BindView(R.id.et_keywords) EditText mEtKeywords;

  @Inject ApiService apiService;

  /**
   * The three data lists hold the items behind the rows, one list per mode; a tap reads only the
   * list for the current mode, by row position, so its order must match mAdapterData.
   */
  private List<QuerySpotsEntity.DataBeanX.DataBean> mSpotsData;
  private List<CartSpotEntity.DataBean.SpotsBean> mCartSpotData;
  private List<UniformPoleResponse.TaskSpot.PieceBean> mPiecesData;
  /**
   * Parallel to mPiecesData: entry i is the id of the task spot that owns piece i.
   */
  private List<String> mUniformIds;
  /**
   * Titles of the current rows, in the same order as the active mode's data list; they are copied
   * into mAdapter with one addAll once the list is filled.
   */
  private List<String> mAdapterData;
  private ArrayAdapter<String> mAdapter;

  private String callerClassName;

  /**
   * Only the two fragment class names compared in initView and search select media or task search;
   * any other string selects cart search.
   */
  public static Intent newIntent(final Context context, final String className) {
    final Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra(EXTRA_CLASS_NAME, className);
    return intent;
  }

  @Override protected int layoutRes() {
    return R.layout.activity_search;
  }

  @Override protected void initView() {
    super.initView();

    callerClassName = getIntent().getStringExtra(EXTRA_CLASS_NAME);

    mEtKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a query; returning false for other actions
        // leaves them to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          // Dismisses the soft keyboard using the window token of the focused view before the
          // query runs.
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
          search();
          return true;
        }
        return false;
      }
    });

    tvBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mAdapterData.clear();
        finish();
      }
    });

    mAdapterData = new ArrayList<>();
    // The adapter has no backing list of its own; rows enter through addAll and are removed by
    // clear in search().
    mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

    lvSearchHistory.setAdapter(mAdapter);
    lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position,
          final long id) {
        // Position maps to the same index in the mode's data list because rows were added in that
        // order; e.g. media results [X, Y] give rows X, Y, and tapping row 1 opens Y's id and spot
        // type.
        if (callerClassName.equals("com.calrolin.advertsales.main.media.MediaFragment")) {
          final String spotId = mSpotsData.get(position).getId();
          final String spotType = mSpotsData.get(position).getSpotType();

          startActivity(CommonWebViewActivity.newIntent(SearchActivity.this,
              StoreUtils.getBaseUrl() + "/remote/#/media/detail/" + spotId + "/" + spotType));
        } else if (callerClassName.equals("com.calrolin.advertsales.main.task.TaskFragment")) {
          UniformPoleResponse.TaskSpot.PieceBean pieceBean = mPiecesData.get(position);
          // Stores the owning spot's id before the page opens, because the local asset page
          // receives only the piece id in its URL.
          StoreUtils.setUniformId(mUniformIds.get(position));

          startActivity(CommonWebViewActivity.newIntent(SearchActivity.this,
              "file:///android_asset/local/./index.html#/task/detail/" + pieceBean.getId()));
        } else {
          // Cart items supply a spot id and spot type, used as in media mode but under the cart
          // detail route.
          CartSpotEntity.DataBean.SpotsBean spotsBean = mCartSpotData.get(position);

          startActivity(CommonWebViewActivity.newIntent(SearchActivity.this,
              StoreUtils.getBaseUrl() + "/remote/#/cart/detail/" + spotsBean.getSpotId() + "/"
                  + spotsBean.getSpotType()));
        }
      }
    });
  }

  private void search() {
    // Both row lists are cleared first so rows from an earlier search never remain.
    mAdapterData.clear();
    mAdapter.clear();

    if (callerClassName.equals("com.calrolin.advertsales.main.media.MediaFragment")) {
      getAllSpots(getInputKeywords());
    } else if (callerClassName.equals("com.calrolin.advertsales.main.task.TaskFragment")) {
      // The task branch gets fresh parallel lists so their indexes start at zero together with
      // mAdapterData.
      mPiecesData = new ArrayList<>();
      mUniformIds = new ArrayList<>();
      searchByLocalData(getInputKeywords());
    } else {
      searchCarts(getInputKeywords());
    }
  }

  private void searchCarts(final String query) {
    apiService.carts(StoreUtils.getToken(), query)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<CartSpotEntity>() {
          @Override protected void onSuccess(CartSpotEntity cartSpotEntity) {
            mCartSpotData = new ArrayList<>();
            // An absent or empty cart shows a message and leaves mCartSpotData as an empty list,
            // so no rows are added.
            if (cartSpotEntity.getData().getSpots() == null || cartSpotEntity.getData().getSpots().size() == 0) {
              ToastUtils.toast(SearchActivity.this, "您购物车还是空的。");
              return;
            }

            mCartSpotData = cartSpotEntity.getData().getSpots();
            for (CartSpotEntity.DataBean.SpotsBean spot : mCartSpotData) {
              mAdapterData.add(spot.getTitle());
            }

            mAdapter.addAll(mAdapterData);
          }

          @Override protected void onFailure(String msg) {

          }
        });
  }

  /**
   * Matches in two stages: the local query picks candidate task spots, then a piece is kept only
   * if its own title contains keywords. Example: keyword "A" with spots holding pieces [A1, B] and
   * [A2] gives rows A1 and A2, with the ids of the first and second spot; tapping row 1 stores the
   * second spot's id.
   */
  private void searchByLocalData(final String keywords) {
    List<TaskSpotEntity> entities = TaskSpotEntity.queryWithKeywords(keywords);
    if (entities.size() == 0) {
      ToastUtils.toast(this, "未找到与之匹配的任务！");
      return;
    }

    for (TaskSpotEntity entity : entities) {
      UniformPoleResponse.TaskSpot spot =
          JSON.parseObject(entity.getJson(), UniformPoleResponse.TaskSpot.class);
      // Each kept piece is added to all three lists in the same step, keeping index i aligned
      // across them.
      for (UniformPoleResponse.TaskSpot.PieceBean pieceBean : spot.getPieces()) {
        if (pieceBean.getTitle().contains(keywords)) {
          mPiecesData.add(pieceBean);
          mAdapterData.add(pieceBean.getTitle());
          mUniformIds.add(spot.getId());
        }
      }
    }

    // Second empty check covers candidates whose pieces all fail the title test; contains("") is
    // true, so an empty keyword keeps every piece of the returned spots.
    if (mAdapterData.size() == 0) {
      ToastUtils.toast(this, "未找到与之匹配的任务！");
      return;
    }

    mAdapter.addAll(mAdapterData);
  }

  private void getAllSpots(final String keyword) {
    // Both callbacks below call hideProgress, so the indicator closes on success and on failure.
    showProgress();

    // The query is scoped to the current first-level board from StoreUtils as well as to the
    // keyword.
    apiService.searchSpots(StoreUtils.getToken(), StoreUtils.getCurrentBoardLv1(), keyword)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<QuerySpotsEntity>() {
          @Override protected void onSuccess(QuerySpotsEntity spotsEntity) {
            // A null response or null data adds no rows, but hideProgress still runs.
            if (spotsEntity != null) {
              QuerySpotsEntity.DataBeanX dataBeanX = spotsEntity.getData();
              if (dataBeanX != null) {
                mSpotsData = dataBeanX.getData();
                for (QuerySpotsEntity.DataBeanX.DataBean bean : mSpotsData) {
                  mAdapterData.add(bean.getName());
                }

                mAdapter.addAll(mAdapterData);
              }
            }

            hideProgress();
          }

          @Override protected void onFailure(final String msg) {
            hideProgress();
          }
        });
  }

  private String getInputKeywords() {
    // Treats a null editable as an empty query.
    return mEtKeywords.getText() == null ? "" : mEtKeywords.getText().toString();
  }
}
