/*
 * Lets the user keep two keyword lists, a title list and a content list, where each keyword
 * carries an effect name. Both lists are stored as JSON strings under "keyword" and
 * "contentKeyword". onCreate loads the lists before initView hands them to two adapters, so each
 * adapter works on the same list object that saveKeyword serializes. The selected tab decides
 * which RecyclerView is shown and which list the add, the duplicate check and the effect result
 * act on. Tapping an item's effect button records its position in index and launches
 * CustomEffectActivity, whose result sets that item's effect name. The lists are saved on delete,
 * on an effect result, and in onStop and onDestroy.
 */
package com.samsung.android.edgelightingplus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.edgelightingplus.constants.Constants;
import com.samsung.android.edgelightingplus.morphview.MorphView;
import com.samsung.android.edgelightingplus.utils.Utils;

import java.util.ArrayList;

public class KeywordSettingActivity extends AppCompatActivity {
    private RecyclerView titleKeywordRecyclerView;
    private RecyclerView contentKeywordRecyclerView;
    private KeywordRecyclerViewAdapter titleKeywordRecyclerAdapter;
    private SharedPreferences prefs;
    private TextInputLayout inputKeywordLayout;
    private FrameLayout addKeywordBtn;
    private MorphView mMorphView;
    private TabLayout mTabLayout;
    private KeywordRecyclerViewAdapter contentKeywordRecyclerAdapter;
    /**
     * After initView both lists are shared by reference with their adapters, so items added or
     * removed through an adapter change these lists and are included in the next save.
     */
    private ArrayList<KeywordItem> titleKeywordList;
    private ArrayList<KeywordItem> contentKeywordList;
    /**
     * Position of the item whose effect button was tapped last; the launcher callback reads it to
     * find the item that gets the returned effect name.
     */
    int index;

    /**
     * Acts only on RESULT_OK, and applies index to the list of the tab selected at the time the
     * result arrives. A null effectName leaves the item unchanged, but the lists are still saved
     * and both adapters are still refreshed.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent intent = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String effectName = intent.getStringExtra("effectName");
                    if (effectName != null) {
                        if (mTabLayout.getSelectedTabPosition() == 0)
                            titleKeywordList.get(index).setName(effectName);
                        else
                            contentKeywordList.get(index).setName(effectName);
                    }
                    saveKeyword();
                    titleKeywordRecyclerAdapter.notifyDataSetChanged();
                    contentKeywordRecyclerAdapter.notifyDataSetChanged();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyword_setting_layout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        disableExpandAppBar();
        // Order matters here: prefs must be set before loadKeywordList reads from it, and the
        // lists must exist before initView passes them to the adapters.
        loadKeywordList();
        initView();
    }

    /**
     * The button's clickable flag, kept up to date by the text watcher, is the validity check
     * here, because the keyboard Done action reaches this method without a click. When the flag is
     * off the text is dropped rather than added. In every case the field is cleared and the soft
     * keyboard is hidden.
     */
    private void addKeyword() {
        String keyword = inputKeywordLayout.getEditText().getText().toString();
        if (addKeywordBtn.isClickable()) {
            if (mTabLayout.getSelectedTabPosition() == 0)
                titleKeywordRecyclerAdapter.addItem(new KeywordItem(keyword));
            else
                contentKeywordRecyclerAdapter.addItem(new KeywordItem(keyword));
        }
        inputKeywordLayout.getEditText().setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputKeywordLayout.getWindowToken(), 0);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.keyword_tab);
        mTabLayout.addOnTabSelectedListener(mTabListener);

        inputKeywordLayout = findViewById(R.id.input_area);
        // Caps input at 50 characters, so the watcher's >= 50 branch fires exactly when the cap is
        // reached.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(50);
        inputKeywordLayout.getEditText().setFilters(filterArray);
        inputKeywordLayout.getEditText().setSingleLine();
        inputKeywordLayout.getEditText().setOnEditorActionListener((textView, id, keyEvent) -> {
            // IME_NULL arrives when Enter is pressed instead of an IME action, so both routes add
            // the keyword.
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                addKeyword();
                return true;
            }
            return false;  // pass on to other listeners.
        });
        titleKeywordRecyclerView = findViewById(R.id.title_keyword_recyclerview);
        titleKeywordRecyclerAdapter = new KeywordRecyclerViewAdapter();
        titleKeywordRecyclerView.setAdapter(titleKeywordRecyclerAdapter);
        titleKeywordRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // This one divider decoration instance is added to both lists.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(KeywordSettingActivity.this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.keyword_list_divider));
        titleKeywordRecyclerView.addItemDecoration(itemDecoration);

        contentKeywordRecyclerView = findViewById(R.id.content_keyword_recyclerview);
        contentKeywordRecyclerAdapter = new KeywordRecyclerViewAdapter();
        contentKeywordRecyclerView.setAdapter(contentKeywordRecyclerAdapter);
        contentKeywordRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        contentKeywordRecyclerView.addItemDecoration(itemDecoration);

        titleKeywordRecyclerAdapter.setItemList(titleKeywordList);
        contentKeywordRecyclerAdapter.setItemList(contentKeywordList);

        addKeywordBtn = findViewById(R.id.add_keyword_btn);
        addKeywordBtn.setOnClickListener(view -> addKeyword());
        inputKeywordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The checks run in this order. Empty or spaces-only text dims the button with no
                // error. An exact, case-sensitive match with a keyword in the current tab's list
                // dims it and shows the duplicate error. Reaching 50 characters keeps the button
                // usable but shows the length message. Anything else enables it with no error. For
                // example, "  " gives a dimmed button and no message, while a new 50-character
                // keyword can still be added.
                if (charSequence.toString().replace(" ", "").equals("")) {
                    disableButton(addKeywordBtn, true);
                    inputKeywordLayout.setErrorEnabled(false);
                } else if (checkSameName(charSequence.toString())) {
                    disableButton(addKeywordBtn, true);
                    inputKeywordLayout.setErrorEnabled(true);
                    inputKeywordLayout.setError(getText(R.string.has_same_name));
                } else if (charSequence.length() >= 50) {
                    disableButton(addKeywordBtn, false);
                    inputKeywordLayout.setErrorEnabled(true);
                    inputKeywordLayout.setError(getText(R.string.max_length_50));
                } else {
                    disableButton(addKeywordBtn, false);
                    inputKeywordLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Runs the watcher once with empty text, so the add button starts dimmed and unclickable.
        // This must come after the watcher is registered and after setOnClickListener, which makes
        // the view clickable.
        inputKeywordLayout.getEditText().setText("");
        mMorphView = findViewById(R.id.keyword_morph_view);
        mMorphView.setIsGrayScaled(true);
        mMorphView.setNotiText(this.getText(R.string.notification_title).toString(),
                this.getText(R.string.notification_content).toString());
        mMorphView.setNotiIcon(getDrawable(R.drawable.ic_mail_icon));
        mMorphView.setScreenSize(Utils.getScreenWidth(this), Utils.getScreenHeight(this));
        mMorphView.initialize();
        mMorphView.setToastColor(Constants.DEFAULT_EFFECT_COLOR);
        mMorphView.showWithOutAnimation();
        // Passes the starting tab position to the preview; the tab listener passes the new
        // position on each change.
        mMorphView.setBoldText(mTabLayout.getSelectedTabPosition());
    }

    /**
     * When disable is true the view drops to 40% opacity and ignores clicks; otherwise it returns
     * to full opacity and accepts clicks.
     */
    private void disableButton(View view, boolean disable) {
        if (disable) {
            view.setAlpha(0.4f);
            view.setClickable(false);
        } else {
            view.setAlpha(1);
            view.setClickable(true);
        }
    }

    /**
     * Searches only the selected tab's list, so the same keyword can exist in both lists.
     */
    private boolean checkSameName(String keyword) {
        if (mTabLayout.getSelectedTabPosition() == 0) {
            for (KeywordItem item : titleKeywordList) {
                if (item.getKeyword().equals(keyword)) return true;
            }
        } else {
            for (KeywordItem item : contentKeywordList) {
                if (item.getKeyword().equals(keyword)) return true;
            }
        }
        return false;
    }

    /**
     * Keeps the app bar collapsed and makes the toolbar's up arrow finish the activity.
     */
    private void disableExpandAppBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.setExpanded(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Reads through the default shared preferences; a missing key leaves that list empty rather
     * than null.
     */
    private void loadKeywordList() {
        Gson gson = new Gson();
        String jsonTitle = prefs.getString("keyword", null);
        String jsonContent = prefs.getString("contentKeyword", null);

        titleKeywordList = new ArrayList<>();
        contentKeywordList = new ArrayList<>();

        if (jsonTitle != null)
            titleKeywordList = gson.fromJson(jsonTitle, new TypeToken<ArrayList<KeywordItem>>() {
            }.getType());
        if (jsonContent != null)
            contentKeywordList = gson.fromJson(jsonContent, new TypeToken<ArrayList<KeywordItem>>() {
            }.getType());
    }

    /**
     * Writes both lists as JSON through Utils.getPrefs, using two separate edits that are each
     * applied asynchronously.
     */
    private void saveKeyword() {
        Gson gson = new Gson();
        String jsonTitle = gson.toJson(titleKeywordList);
        String jsonContent = gson.toJson(contentKeywordList);
        Utils.getPrefs(this).edit().putString("keyword", jsonTitle).apply();
        Utils.getPrefs(this).edit().putString("contentKeyword", jsonContent).apply();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving here as well as in onDestroy keeps edits even when the activity is only stopped.
        saveKeyword();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        saveKeyword();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView keyword;
        ImageButton effectButton;
        FrameLayout deleteButton;

        public MyViewHolder(View view) {
            super(view);
            keyword = view.findViewById(R.id.keyword_title);
            effectButton = view.findViewById(R.id.effect_type_button);
            deleteButton = view.findViewById(R.id.delete_button);
        }
    }

    /**
     * Keeps the list passed to setItemList by reference, so addItem and delete change the
     * activity's list directly.
     */
    public class KeywordRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        ArrayList<KeywordItem> keywordList;

        public KeywordRecyclerViewAdapter() {
            keywordList = new ArrayList<>();
        }

        public void addItem(KeywordItem item) {
            keywordList.add(item);
            notifyDataSetChanged();
        }

        /**
         * Sends no change notification; it is only called in initView before the list is first
         * laid out.
         */
        public void setItemList(ArrayList<KeywordItem> itemList) {
            keywordList = itemList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyword_list_item, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            KeywordItem item = keywordList.get(position);
            holder.keyword.setText(item.getKeyword());
            // set image icon
            Bitmap bitmap = Utils.loadEffectBitmapImage(item.getName());
            // The icon is loaded from the item's effect name, which is null for a keyword created
            // while no selectedEffect was stored.
            holder.effectButton.setImageBitmap(bitmap);
            holder.effectButton.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), CustomEffectActivity.class);
                intent.putExtra("isKeywordSetting", true);
                intent.putExtra("keywordEffectName", item.getName());
                // Captured when the row is bound; every list change in this class calls
                // notifyDataSetChanged, which rebinds the rows and recaptures the positions.
                index = position;
                launcher.launch(intent);
            });
            holder.deleteButton.setOnClickListener(view -> {
                // KeywordItem does not override equals, so this removes this exact object even
                // when another entry has the same text.
                keywordList.remove(item);
                saveKeyword();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return keywordList.size();
        }
    }

    /**
     * Gson serializes an item through its two fields. A new item takes its effect name from the
     * stored selectedEffect, which may be null.
     */
    class KeywordItem {
        private String keyword;
        private String name;

        KeywordItem(String keyword) {
            this.keyword = keyword;
            this.name = prefs.getString("selectedEffect", null);
        }

        public String getKeyword() {
            return keyword;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Swaps which list is visible and updates the preview; the add, duplicate and result logic
     * read the selected tab position directly, so they follow the tab without extra work.
     */
    TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            mMorphView.setBoldText(position);
            if (position == 0) {
                titleKeywordRecyclerView.setVisibility(View.VISIBLE);
                contentKeywordRecyclerView.setVisibility(View.GONE);
            } else {
                titleKeywordRecyclerView.setVisibility(View.GONE);
                contentKeywordRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

}
