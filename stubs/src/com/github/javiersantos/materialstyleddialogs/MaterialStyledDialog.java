// Stand-in for the MaterialStyledDialogs library, which no registry here serves: a dialog with a
// coloured header, a title, a description, a custom view and two buttons.
package com.github.javiersantos.materialstyleddialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public interface SingleButtonCallback {
        void onClick(Dialog dialog, int which);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title = "";
        private CharSequence description = "";
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private Style style = Style.HEADER_WITH_ICON;
        private int icon;
        private int headerDrawable;
        private ImageView.ScaleType headerScaleType = ImageView.ScaleType.CENTER_CROP;
        private int headerColor = android.R.color.darker_gray;
        private View customView;
        private int[] customPadding = new int[4];
        private boolean cancelable = true;
        private boolean darkerOverlay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setIcon(int drawableRes) {
            this.icon = drawableRes;
            return this;
        }

        public Builder setHeaderDrawable(int drawableRes) {
            this.headerDrawable = drawableRes;
            return this;
        }

        public Builder setHeaderScaleType(ImageView.ScaleType scaleType) {
            this.headerScaleType = scaleType;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        public Builder withDarkerOverlay(boolean darkerOverlay) {
            this.darkerOverlay = darkerOverlay;
            return this;
        }

        public Builder setCustomView(View view, int left, int top, int right, int bottom) {
            this.customView = view;
            this.customPadding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER);
            header.setPadding(dp(16), dp(16), dp(16), dp(16));
            header.setBackgroundColor(context.getResources().getColor(headerColor));
            if (headerDrawable != 0 || icon != 0) {
                ImageView image = new ImageView(context);
                // When both a header drawable and an icon are set, this stub shows only the
                // drawable, whereas the library draws the icon over the header image.
                image.setImageResource(headerDrawable != 0 ? headerDrawable : icon);
                image.setScaleType(headerDrawable != 0 ? headerScaleType : ImageView.ScaleType.FIT_CENTER);
                header.addView(image, new LinearLayout.LayoutParams(
                        headerDrawable != 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dp(56), headerDrawable != 0 ? dp(96) : dp(56)));
            }
            root.addView(header);

            if (title.length() > 0) {
                TextView titleView = text(title, 20);
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                if (style == Style.HEADER_WITH_TITLE) {
                    titleView.setTextColor(Color.WHITE);
                    header.addView(titleView);
                } else {
                    root.addView(titleView);
                }
            }
            if (description.length() > 0) {
                root.addView(text(description, 16));
            }

            if (customView != null) {
                FrameLayout container = new FrameLayout(context);
                container.setPadding(dp(customPadding[0]), dp(customPadding[1]), dp(customPadding[2]), dp(customPadding[3]));
                container.addView(customView);
                root.addView(container);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (negativeText != null) {
                Button negative = new Button(context);
                negative.setText(negativeText);
                negative.setOnClickListener(v -> dialog.dismiss());
                buttons.addView(negative);
            }
            if (positiveText != null) {
                Button positive = new Button(context);
                positive.setText(positiveText);
                positive.setOnClickListener(v -> {
                    if (onPositive != null) {
                        onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                });
                buttons.addView(positive);
            }
            root.addView(buttons);

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (darkerOverlay) {
                // Here the darker overlay only dims the window behind the dialog; the library
                // instead darkens the header image itself.
                dialog.getWindow().setDimAmount(0.8f);
            }
            dialog.show();
            return dialog;
        }

        private TextView text(CharSequence value, int size) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(size);
            view.setGravity(Gravity.CENTER);
            view.setPadding(dp(16), dp(8), dp(16), dp(8));
            return view;
        }

        private int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
