/*
 * An ImageView whose measured size is tied to a ratio, and which remembers its image source so the
 * load can be dropped and redone across window detach and attach. The load methods store the
 * source in public fields: a URL or a local resource id, plus placeholder, error and corner-radius
 * settings. onDetachedFromWindow clears the request and sets pendingReload, and the next
 * onAttachedToWindow reloads from those fields through the ImageLoader singleton. The nested
 * ImageGrid lays out one such view per URL and reports taps to a listener by index.
 */
package com.base.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.common.R;
import com.base.common.arch.loader.ImageLoader;

import java.util.List;

/**
 * 扩展的ImageView，支持设置宽高比高度不占用，且能配合 ImageLoader 进行加载
 * 会在 onAttachToWindow 和 onDetachToWindow 进行加载和清除
 *
 * 注意不要在 adapter 中滥用 clear 和 reload ，会导致图片反复加载取消。
 *
 */
@SuppressLint(value = { "AppCompatCustomView" })
public class ExtendImageView extends ImageView{

  // On reload, a non-empty URL takes priority over resId.
  public String imageUrl;
  // Height divided by width, so 1 gives a square. A negative value hands measuring back to
  // ImageView.
  public float ratio = 1;
  public boolean fixHeight = false;
  // 0 means no placeholder. On reload, 0 makes white the placeholder instead.
  public int loadingResId = 0;
  public int errorResId = 0;
  public int resId;

  // Dimen resource for the corner radius. 0 means no rounded corners.
  public int radiusDimenResource = 0;
  // Set by onDetachedFromWindow and used up by the next onAttachedToWindow. A new view starts
  // false, so its first attach loads nothing by itself.
  public boolean pendingReload = false;
  // Read only on reload. The blur path passes loadingResId alone and ignores the error and corner
  // settings.
  public boolean withBlur = false;

  public ExtendImageView(Context context) {
    super(context);
    initAttrs(context, null);
  }

  public ExtendImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }

  public ExtendImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs);
  }

  @SuppressLint("NewApi") @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public ExtendImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAttrs(context, attrs);
  }

  // Without attrs, ratio stays 1 and fixHeight stays false.
  public final void initAttrs(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    // Reads the ratio from the attribute named radio, with a default of 1. The TypedArray must be
    // recycled once the values are read.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExtendImageView);
    ratio = ta.getFloat(R.styleable.ExtendImageView_radio, 1);
    fixHeight = ta.getBoolean(R.styleable.ExtendImageView_fixHeight, false);
    ta.recycle();
  }

  /**
   * 记录本地图片资源，在重新 attach 到窗口时加载
   *
   * @param resourceId 图片ID
   */
  public void loadLocalImage(int resourceId) {
    // Only records the id and clears the URL, so the id wins on reload. Nothing is shown until the
    // view is detached and attached again.
    resId = resourceId;
    imageUrl = null;
  }

  /**
   * 利用ImageLoader加载网络图片，不使用占位图和圆角
   *
   * @param url 图片地址
   */
  public void loadNetImage(String url) {
    // Resets the placeholder, error and corner fields, so a later reload repeats this plain
    // request rather than older settings.
    resId = 0;
    imageUrl = url;
    loadingResId = 0;
    errorResId = 0;
    radiusDimenResource = 0;
    ImageLoader.getInstance().loadNet(this, imageUrl, loadingResId);
  }

  /**
   * 利用ImageLoader加载带圆角的网络图片
   *
   * @param url 图片地址
   * @param loadResId 加载中使用的ResId
   * @param errResId 加载失败使用的ResId
   * @param radiusDimenRes 圆角使用的半径dimen
   */
  public void loadNetImage(String url, @DrawableRes int loadResId, @DrawableRes int errResId, @DimenRes int radiusDimenRes) {
    resId = 0;
    imageUrl = url;
    loadingResId = loadResId;
    errorResId = errResId;
    radiusDimenResource = radiusDimenRes;
    ImageLoader.getInstance().loadNetWithCorner(this, imageUrl, loadingResId, errorResId, radiusDimenResource);
  }

  // Picks how to reload. Blur comes first; otherwise the choice depends on whether a placeholder
  // and corners are set. For example, a URL with loadingResId 0 and a radius dimen calls
  // loadNetWithCorner with white as both placeholder and error. pendingReload is cleared even when
  // no source is set. The load is started before super.onAttachedToWindow runs.
  @Override
  public void onAttachedToWindow() {
    if (pendingReload) {
      if (!TextUtils.isEmpty(imageUrl)) {
        if (withBlur) {
          ImageLoader.getInstance().loadNetWithBlur(this, imageUrl, loadingResId);
        } else {
          if (loadingResId == 0) {
            if (radiusDimenResource != 0) {
              ImageLoader.getInstance().loadNetWithCorner(this, imageUrl, android.R.color.white, android.R.color.white, radiusDimenResource);
            } else {
              ImageLoader.getInstance().loadNet(this, imageUrl, android.R.color.white);
            }
          } else {
            if (radiusDimenResource != 0) {
              ImageLoader.getInstance().loadNetWithCorner(this, imageUrl, loadingResId, errorResId, radiusDimenResource);
            } else {
              ImageLoader.getInstance().loadNet(this, imageUrl, loadingResId);
            }
          }
        }
      } else if (resId != 0) {
        ImageLoader.getInstance().loadLocal(this, resId);
      }
      pendingReload = false;
    }
    super.onAttachedToWindow();
  }

  @Override
  public void onDetachedFromWindow() {
    // Views with no source are left untouched. Otherwise the pending request, drawable and tag are
    // dropped while the view is off the window, and pendingReload makes the next attach load the
    // image again.
    if (!TextUtils.isEmpty(imageUrl) || resId != 0) {
      pendingReload = true;
      ImageLoader.getInstance().clear(this);
      setImageDrawable(null);
      setTag(null);
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The spec mode is ignored; only the size is used. Width follows height: height 300 with ratio
    // 1.5 gives width 200. A ratio of 0 is not excluded; the float division gives infinity, which
    // casts to Integer.MAX_VALUE.
    if (fixHeight) {
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // A negative ratio skips the ratio logic, and ImageView measures as usual.
      if (ratio < 0) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      int widthSize = (int) (heightSize / ratio);
      setMeasuredDimension(widthSize, heightSize);
    } else {
      // Height follows width: width 300 with ratio 1.5 gives height 450.
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      if (ratio < 0) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      int heightSize = (int) (widthSize * ratio);
      setMeasuredDimension(widthSize, heightSize);
    }
  }

  public void setFixHeight(boolean fixHeight) {
    this.fixHeight = fixHeight;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setLoadingResId(int loadingResId) {
    this.loadingResId = loadingResId;
  }

  // The setters only store values; none of them requests layout or starts a load. A change takes
  // effect at the next measure or reload.
  public void setRatio(float ratio) {
    this.ratio = ratio;
  }

  public void setRadiusDimenResource(int radiusDimenResource) {
    this.radiusDimenResource = radiusDimenResource;
  }

  public void setResId(int resId) {
    this.resId = resId;
  }

  public void setWithBlur(boolean withBlur) {
    this.withBlur = withBlur;
  }

  // A vertical LinearLayout of horizontal rows of square ExtendImageViews, one per URL, built by
  // init.
  public static class ImageGrid extends LinearLayout {

    /**
     * Read only by init, so changes made afterwards do not touch views already built.
     */
    public List<String> imageUrls;
    /**
     * Gap in pixels, made of transparent spacer views between images and between rows. 0 adds no
     * spacers.
     */
    public int imageMargin = 0;
    public OnImageClickListener imageClickListener;

    public ImageGrid(Context context) {
      this(context,null);
    }

    public ImageGrid(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public ImageGrid(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImageGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
    }

    public List<String> getImageUrls() {
      return imageUrls;
    }

    public int getImageMargin() {
      return imageMargin;
    }

    public void setImageUrls(List<String> imageUrls) {
      this.imageUrls = imageUrls;
    }

    public void setImageMargin(int imageMargin) {
      this.imageMargin = imageMargin;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
      this.imageClickListener = onImageClickListener;
    }

    /**
     * 初始化操作，根据参数绘制九宫格
     * 建议只执行一次
     */
    public void init(){
      // A null list or a single URL hides the grid. An empty list passes this check but yields
      // zero rows, leaving an empty layout that stays visible.
      if (imageUrls != null && imageUrls.size() != 1) {
        this.setOrientation(VERTICAL);
        // Four images use two columns; any other count uses three. The row count rounds
        // size/gridNum up: 5 URLs give (5+2)/3 = 2 rows, holding indices 0-2 and 3-4, and 4 URLs
        // give (4+1)/2 = 2 rows.
        int gridNum = imageUrls.size() == 4 ? 2 : 3;
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < (imageUrls.size() + gridNum - 1) / gridNum; i++) {
          LinearLayout rowLayout = new LinearLayout(this.getContext());
          LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          rowLayoutParams.weight = (float)gridNum / 3;
          rowLayout.setLayoutParams(rowLayoutParams);
          for (int j = 0; j < gridNum; j++) {
            // index is final, so each click listener reports its own position.
            final int index = i * gridNum + j;
            if (index >= imageUrls.size()) {
              break;
            }

            ExtendImageView image = new ExtendImageView(this.getContext());
            image.setRatio(1);
            image.setScaleType(ScaleType.CENTER_CROP);
            // Width 0 with weight 1, in a row whose weightSum is 3, gives each image a third of
            // the spare width. A two-column row therefore leaves a third empty, and its images
            // match the size of three-column images. Height then follows width through ratio 1.
            LinearLayout.LayoutParams iLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            iLayoutParams.weight = 1;
            image.setLayoutParams(iLayoutParams);
            image.setOnClickListener(new OnClickListener() {
              @Override public void onClick(View v) {
                ImageGrid.this.notifyImageClick(index);
              }
            });
            rowLayout.addView(image);
            // The view is new and pendingReload is false, so the URL is loaded right away rather
            // than on attach.
            image.loadNetImage(this.imageUrls.get(index));

            // A spacer follows each image except one in the last column. In a short final row,
            // such as indices 3-4 of five, the last image is also followed by a spacer.
            if (imageMargin > 0 && j < gridNum - 1) {
              View viewLine = new View(this.getContext());
              viewLine.setBackgroundColor(Color.TRANSPARENT);
              LayoutParams lineParams = new LayoutParams(imageMargin, 1);
              viewLine.setLayoutParams(lineParams);
              rowLayout.addView(viewLine);
            }
          }

          rowLayout.setWeightSum(3);
          rowLayout.setOrientation(HORIZONTAL);
          this.addView(rowLayout);

          // A spacer goes between rows, never after the last row.
          if (imageMargin > 0 && i < (imageUrls.size() + gridNum - 1) / gridNum - 1) {
            View viewLine = new View(this.getContext());
            viewLine.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams lineParams = new LayoutParams(1, imageMargin);
            viewLine.setLayoutParams(lineParams);
            this.addView(viewLine);
          }
        }
      } else {
        this.setVisibility(GONE);
      }
    }

    /**
     * Taps are ignored when no listener is set.
     */
    public final void notifyImageClick(int index) {
      if (imageClickListener != null) {
        imageClickListener.onClickImage(index);
      }
    }

    public interface OnImageClickListener {
      void onClickImage(int index);
    }
  }


}
