/*
 * Binds a list of neighbourhood posts to rows that show the author, date, text, photo grid, liker
 * names and inline comments, and lets the user like, comment on or reply to a post. Click handlers
 * first edit the shared dataBeanList in place, then POST the change through c2BHttpRequest, which
 * reports back to OnResponse. A reply code of "101" calls notifyDataSetChanged, so rows redraw
 * from the edited list. Comment entry uses an input box, a send button and an overlay found in the
 * hosting activity, so that activity's layout must hold those ids. The current user comes from the
 * "userId" preference, which must parse as an int or the parse calls throw NumberFormatException.
 */
package com.norvalin.ijia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.ImagePagerActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SpaceActivity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.model.Neighborhood;
import com.norvalin.ijia.view.CircleImageView;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own HttpListener: c2BHttpRequest is built with this, so every POST made here
 * comes back to OnResponse with the request id passed to postHttpResponse, which is 1 for a like
 * and 2 for a comment.
 */
public class NeighborhoodAdapter extends BaseAdapter implements HttpListener {
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this);
    private Activity activity;
    private List<Neighborhood.DataBean> dataBeanList;
    /**
     * Holds the most recently parsed server reply; each response overwrites it.
     */
    BaseModel model;
    /**
     * The one watcher this adapter last attached to the comment box, kept so the next call can
     * detach it.
     */
    private TextWatcher commentWatcher;

    /**
     * Removes the previously attached watcher before adding the new one, so at most one watcher
     * from this adapter listens at a time; without the removal, every tap on a comment icon would
     * stack another watcher. It assumes each call passes the same EditText, which holds because
     * both callers look up R.id.etComment in the activity.
     */
    private void setCommentWatcher(EditText etComment, TextWatcher watcher) {
        if (commentWatcher != null) {
            etComment.removeTextChangedListener(commentWatcher);
        }
        commentWatcher = watcher;
        etComment.addTextChangedListener(watcher);
    }

    /**
     * The list is stored by reference, so the like and comment handlers below change the caller's
     * list directly.
     */
    public NeighborhoodAdapter(Activity activity, List<Neighborhood.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.neighborhood_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Neighborhood.DataBean datas = dataBeanList.get(i);
        Neighborhood.DataBean.MasterBean master = datas.getMaster();
        List<Neighborhood.DataBean.LikeDetail> likeDetail = datas.getLikeDetail();
        List<Neighborhood.DataBean.Detail> comments = datas.getDetail();
        // A fresh LikeDetail stands for "not liked by me" unless the loop below replaces it with
        // the current user's entry.
        Neighborhood.DataBean.LikeDetail detail = new Neighborhood.DataBean.LikeDetail();
        String userId = PrefrenceUtils.getStringUser("userId", activity);
        // A head image value that starts with "https" is loaded as given; any other value is
        // treated as relative and gets the image base path prepended. The default driver drawable
        // is shown if loading fails.
        if (master.getHEADIMGURL().startsWith("https")) {
            Glide.with(activity).load(master.getHEADIMGURL()).centerCrop().error(R.drawable.default_driver).into(holder.imgHead);
        } else {
            Glide.with(activity).load("http://api.example/images/" + master.getHEADIMGURL()).centerCrop().error(R.drawable.default_driver).into(holder.imgHead);
        }
        holder.tvDate.setText(Util.getData(master.getADDDATE()));
        holder.tvName.setText(master.getUSERNAME());
        // When a topic is present, it is put in front of the content and only the topic part is
        // coloured. For example, TOPICS "#walk#" (6 chars) and CONTENTINFO "today" give
        // "#walk#today", with the span covering [0, 6).
        if (!TextUtils.isEmpty(master.getTOPICS())) {
            String conten = master.getTOPICS() + master.getCONTENTINFO();
            Log.e("taggg1", conten);
            SpannableStringBuilder builder = new SpannableStringBuilder(conten);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#527ddb"));
            builder.setSpan(redSpan, 0, master.getTOPICS().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvContent.setText(builder);
        } else {
            Log.e("taggg2", master.getCONTENTINFO());
            holder.tvContent.setText(master.getCONTENTINFO());
        }

        // For a non-empty RESPATH, split returns at least one element, so the grid shows whenever
        // the field is non-empty. For example, "a.jpg,b.jpg" gives two cells.
        if (!TextUtils.isEmpty(master.getRESPATH())) {
            String[] images = master.getRESPATH().split(",");
            holder.gridViewNeighbor.setVisibility(View.VISIBLE);
            // A new PhotoAdapter and click listener are created on every bind, so a recycled row
            // never keeps the previous post's images.
            holder.gridViewNeighbor.setAdapter(new PhotoAdapter(activity, images));
            holder.gridViewNeighbor.setOnItemClickListener(new GridViewItemClick(activity, images));
        } else {
            holder.gridViewNeighbor.setVisibility(View.GONE);
        }
        if (comments.size() > 0) {
            holder.lvComments.setVisibility(View.VISIBLE);
            holder.lvComments.setAdapter(new CommentAdapter(activity, comments));
            // The listener receives this post's comment list and row index, so a tapped comment
            // can be answered as a reply to the right post.
            holder.lvComments.setOnItemClickListener(new ListViewItemClick(comments, i));
        } else {
            holder.lvComments.setVisibility(View.GONE);
        }
        // Scans every like for the current user's id. If the id appears more than once, the last
        // match wins.
        for (Neighborhood.DataBean.LikeDetail detail1 : likeDetail) {
            if (detail1.getUSERID() == Integer.parseInt(userId)) {
                detail = detail1;
            }
        }
        // The box is ticked only when the loop found an entry whose USERID equals the current
        // user's id.
        if (detail.getUSERID() == Integer.parseInt(userId)) {
            holder.ckAgree.setChecked(true);
        } else {
            holder.ckAgree.setChecked(false);
        }
        // Joins liker names with "、" and no separator before the first. For example, A, B and C
        // give "A、B、C".
        StringBuilder sb = new StringBuilder();
        if (likeDetail.size() > 0) {
            holder.relAgree.setVisibility(View.VISIBLE);
            for (int k = 0; k < likeDetail.size(); k++) {
                if (k == 0) {
                    sb.append(likeDetail.get(k).getUSERNAME());
                } else {
                    sb.append("、" + likeDetail.get(k).getUSERNAME());
                }
            }
            holder.tvAgreeShow.setText(sb.toString());
        } else {
            holder.relAgree.setVisibility(View.GONE);
        }
        // The divider shows if the post has at least one like or at least one comment.
        if (likeDetail.size() <= 0 && comments.size() <= 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The like count comes from the size of likeDetail, not from LIKECOUNT, so it follows the
        // list that CheckBoxChecked edits. The comment count comes from COMMENTCOUNT.
        holder.ckAgree.setText(likeDetail.size() + "");
        holder.tvComment.setText(master.getCOMMENTCOUNT() + "");

        // All four views share one listener class, created with type 1; its onClick switches on
        // the clicked view id. The comment icon and comment count open the input box, while the
        // avatar and name open the author's space page.
        holder.ckAgree.setOnClickListener(new CheckBoxChecked(holder, i));
        holder.ivComment.setOnClickListener(new ListViewButtonOnClickListener(i, 1));
        holder.tvComment.setOnClickListener(new ListViewButtonOnClickListener(i, 1));
        holder.imgHead.setOnClickListener(new ListViewButtonOnClickListener(i, 1));
        holder.tvName.setOnClickListener(new ListViewButtonOnClickListener(i, 1));
        return view;
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result is ignored. Both request ids are handled the same way: the reply is parsed
        // and, only when its code equals "101", the list redraws from dataBeanList, which already
        // holds the local edit. Any other code leaves the screen as it was.
        if (result != null) {
            switch (reqId) {
                case 1:
                    model = DataPaser.json2Bean(result, BaseModel.class);
                    if (model.getCode().equals("101")) {
                        notifyDataSetChanged();
                    }

                    break;
                case 2:
                    model = DataPaser.json2Bean(result, BaseModel.class);
                    if (model.getCode().equals("101")) {
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row instead of once
     * per bind.
     */
    class ViewHolder {

        CircleImageView imgHead;
        TextView tvName, tvDate, tvContent, tvAddress, tvPhonemodel, tvComment, tvAgree, tvAgreeShow;
        CheckBox ckAgree;
        ListView lvComments;
        ImageView ivComment;
        RelativeLayout relAgree;
        View line;
        GridView gridViewNeighbor;

        public ViewHolder(View item) {
            imgHead = (CircleImageView) item.findViewById(R.id.imgHead);
            tvName = (TextView) item.findViewById(R.id.tvName);
            tvDate = (TextView) item.findViewById(R.id.tvDate);
            tvContent = (TextView) item.findViewById(R.id.tvContent);
            tvAddress = (TextView) item.findViewById(R.id.tvAddress);
            tvPhonemodel = (TextView) item.findViewById(R.id.tvPhonemodel);
            ivComment = (ImageView) item.findViewById(R.id.ivComment);
            tvComment = (TextView) item.findViewById(R.id.tvComment);
            ckAgree = (CheckBox) item.findViewById(R.id.ckAgree);
            tvAgree = (TextView) item.findViewById(R.id.tvAgree);
            tvAgreeShow = (TextView) item.findViewById(R.id.tvAgreeShow);
            relAgree = (RelativeLayout) item.findViewById(R.id.relAgree);
            lvComments = (ListView) item.findViewById(R.id.lvComments);
            line = item.findViewById(R.id.line);
            gridViewNeighbor = (GridView) item.findViewById(R.id.gridview_neighbor);
        }
    }

    /**
     * Shows one post's comments inside its row; it reads the list it was given, so comments added
     * by the send handler appear on the next bind.
     */
    class CommentAdapter extends BaseAdapter {
        private Context context;
        private List<Neighborhood.DataBean.Detail> comments;

        public CommentAdapter(Context context, List<Neighborhood.DataBean.Detail> comments) {
            this.context = context;
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inside this class, ViewHolder resolves to the nested CommentAdapter.ViewHolder, not
            // the outer row holder.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Neighborhood.DataBean.Detail comment = comments.get(position);
            // The "reply" label and the target name show only when TOREPLYUSERNAME is non-null. A
            // plain comment leaves that field unset, so both are hidden.
            if (comment.getTOREPLYUSERNAME() != null) {
                holder.tvReply.setVisibility(View.VISIBLE);
                holder.tvFriendName.setVisibility(View.VISIBLE);
                holder.tvFriendName.setText(comment.getTOREPLYUSERNAME());
            } else {
                holder.tvReply.setVisibility(View.GONE);
                holder.tvFriendName.setVisibility(View.GONE);
            }
            holder.tvUserName.setText(comment.getUSERNAME() + ":");
            // CONTENTINFO must be non-null because trim is called on it. Only the displayed text
            // is trimmed; the stored comment keeps its whitespace.
            holder.tvContent.setText(comment.getCONTENTINFO().trim());

            return convertView;
        }

        class ViewHolder {
            TextView tvUserName, tvContent, tvReply, tvFriendName;

            public ViewHolder(View view) {
                tvUserName = (TextView) view.findViewById(R.id.tv_comment_username);
                tvContent = (TextView) view.findViewById(R.id.tv_comment_info);
                tvReply = (TextView) view.findViewById(R.id.tv_reply);
                tvFriendName = (TextView) view.findViewById(R.id.tv_comment_friendname);
            }
        }
    }

    /**
     * Toggles the current user's like on the post at position. It edits likeDetail and LIKECOUNT
     * locally, sets the box to the new state, then posts the like with request id 1.
     */
    class CheckBoxChecked implements View.OnClickListener {
        private ViewHolder holder;
        private int position;

        public CheckBoxChecked(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String userId = PrefrenceUtils.getStringUser("userId", activity);
            String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);
            // Reads the item again at click time instead of using values captured at bind time, so
            // repeated taps see the latest likeDetail.
            Neighborhood.DataBean datas = dataBeanList.get(position);
            Neighborhood.DataBean.MasterBean master = datas.getMaster();
            List<Neighborhood.DataBean.LikeDetail> likeDetail = datas.getLikeDetail();
            Neighborhood.DataBean.LikeDetail detail = new Neighborhood.DataBean.LikeDetail();
            for (Neighborhood.DataBean.LikeDetail detail1 : likeDetail) {
                if (detail1.getUSERID() == Integer.parseInt(userId)) {
                    detail = detail1;
                }
            }
            // Whether this user's like is already in likeDetail decides the action. Not liked
            // means add this user's like; liked means remove it.
            boolean liked = detail.getUSERID() == Integer.parseInt(userId);
            if (!liked) {
                // The placeholder object becomes the new entry, filled with the current user's id
                // and name.
                detail.setUSERID(Integer.parseInt(userId));
                detail.setUSERNAME(USERNAME);
                master.setLIKECOUNT(master.getLIKECOUNT() + 1);
                likeDetail.add(detail);
            } else {
                // Removes the exact instance the loop found, so only that one entry goes even if
                // another entry has the same id.
                likeDetail.remove(detail);
                master.setLIKECOUNT(master.getLIKECOUNT() - 1);
            }
            // The box is set to match likeDetail after the change above.
            holder.ckAgree.setChecked(!liked);
            // These set calls write back the same objects that were changed above; the list
            // already reflects the change before them.
            datas.setLikeDetail(likeDetail);
            datas.setMaster(master);
            dataBeanList.set(position, datas);
            // Builds the request key from the user id and this timestamp, and sends the same
            // timestamp with it, so both values come from one moment.
            String timestamp = System.currentTimeMillis() + "";
            String key = c2BHttpRequest.getKey(userId, timestamp);
            RequestParams params = new RequestParams();
            params.addBodyParameter("USERID", userId);
            params.addBodyParameter("UFRIENDDATASID", master.getID());
            params.addBodyParameter("FKEY", key);
            params.addBodyParameter("TIMESTAMP", timestamp);
            // Request id 1 sends the reply to OnResponse's like branch. Both adding and removing a
            // like use this one endpoint.
            c2BHttpRequest.postHttpResponse("http://api.example/appcf/doLike", params, 1);
        }
    }

    /**
     * Handles every comment-related tap. Type 1 posts a top-level comment; type 2 with comment1
     * set answers that comment. The input box, send button and panels are looked up in the
     * activity when each instance is created, which happens during getView.
     */
    class ListViewButtonOnClickListener implements View.OnClickListener {
        private int position, type;
        private EditText etComment = (EditText) activity.findViewById(R.id.etComment);
        private Button btnSend = (Button) activity.findViewById(R.id.btnSendComment);
        private RelativeLayout relComment = (RelativeLayout) activity.findViewById(R.id.rel_comment);
        private RelativeLayout relNeighbor = (RelativeLayout) activity.findViewById(R.id.rel_neighbor);
        /**
         * Set only by the three-argument constructor, and read only when type is 2 and the send
         * button is tapped.
         */
        private Neighborhood.DataBean.Detail comment1;

        public ListViewButtonOnClickListener(int i, int type) {
            position = i;
            this.type = type;
        }

        public ListViewButtonOnClickListener(int i, int type, Neighborhood.DataBean.Detail comment) {
            position = i;
            this.type = type;
            comment1 = comment;
        }

        @Override
        public void onClick(View v) {
            // Each tap makes this instance the overlay's listener, so a later tap on the overlay
            // comes back here and runs the rel_neighbor branch to close the input.
            relNeighbor.setOnClickListener(this);
            String userId = PrefrenceUtils.getStringUser("userId", activity);
            String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Replaces any earlier watcher, so the send button's background follows this
            // instance's watcher.
            setCommentWatcher(etComment, mEditText);
            Neighborhood.DataBean datas = dataBeanList.get(position);
            List<Neighborhood.DataBean.Detail> details = datas.getDetail();
            Neighborhood.DataBean.MasterBean masterBean = datas.getMaster();
            // Picks the action by view id, not by type. Type only changes how the send branch
            // builds the comment.
            switch (v.getId()) {
                case R.id.ivComment:
                case R.id.tvComment:
                    // Opens the input: focuses the box, sets the hint, toggles the keyboard on and
                    // shows the input panel and overlay. The send button is then bound to this
                    // instance, so Send uses this post's position and type 1.
                    etComment.setFocusable(true);
                    etComment.requestFocus();
                    etComment.setHint("说点什么吧...");
                    if (imm != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    relComment.setVisibility(View.VISIBLE);
                    relNeighbor.setVisibility(View.VISIBLE);
                    btnSend.setOnClickListener(this);
                    break;
                case R.id.btnSendComment:
                    // Empty text does nothing. Text that is only whitespace still passes this
                    // check and is sent.
                    if (!etComment.getText().toString().equals("")) {
                        Neighborhood.DataBean.Detail comment = new Neighborhood.DataBean.Detail();
                        comment.setCONTENTINFO(etComment.getText().toString());
                        comment.setUSERID(Integer.parseInt(userId));
                        comment.setUSERNAME(USERNAME);
                        // A reply copies the target comment's user id and name into the local
                        // comment, which makes CommentAdapter show the reply label.
                        if (type == 2) {
                            comment.setTOREPLYUSERID(comment1.getUSERID());
                            comment.setTOREPLYUSERNAME(comment1.getUSERNAME());
                        }
                        details.add(comment);
                        // The local comment is appended and COMMENTCOUNT is raised by one before
                        // the request, so the row shows the new comment as soon as it is redrawn.
                        masterBean.setCOMMENTCOUNT(masterBean.getCOMMENTCOUNT() + 1);
                        datas.setMaster(masterBean);
                        datas.setDetail(details);
                        dataBeanList.set(position, datas);
                        String timestamp = System.currentTimeMillis() + "";
                        String key = c2BHttpRequest.getKey(userId, timestamp);
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("UFRIENDDATASID", masterBean.getID());
                        params.addBodyParameter("USERID", userId);
                        // The text is read here, before the box is cleared below; clearing it
                        // first would send an empty CONTENTINFO.
                        params.addBodyParameter("CONTENTINFO", etComment.getText().toString());
                        // A top-level comment sends "0" as TOREPLYUSERID; a reply sends the id of
                        // the comment's author.
                        if (type == 2) {
                            params.addBodyParameter("TOREPLYUSERID", comment1.getUSERID() + "");
                        } else {
                            params.addBodyParameter("TOREPLYUSERID", "0");
                        }
                        params.addBodyParameter("FKEY", key);
                        params.addBodyParameter("TIMESTAMP", timestamp);
                        c2BHttpRequest.postHttpResponse("http://api.example/appcf/doComment.do", params, 2);
                        // After sending, the box is cleared, which also runs the watcher's empty
                        // case, and the panel, overlay and keyboard are closed.
                        etComment.setText("");
                        relComment.setVisibility(View.GONE);
                        relNeighbor.setVisibility(View.GONE);
                        if (imm != null) {
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    break;
                // The overlay hides both panels and forces the keyboard closed with
                // hideSoftInputFromWindow, instead of toggling it as the other branches do.
                case R.id.rel_neighbor:
                    relComment.setVisibility(View.GONE);
                    relNeighbor.setVisibility(View.GONE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);  //强制隐藏键盘
                    }
                    break;
                // The avatar and name open the author's space page, passing the author's head
                // image value and name as extras.
                case R.id.imgHead:
                case R.id.tvName:
                    Intent intent = new Intent(activity, SpaceActivity.class);
                    intent.putExtra("photo", masterBean.getHEADIMGURL());
                    intent.putExtra("USERNAME", masterBean.getUSERNAME());
                    activity.startActivity(intent);
                    break;
            }
        }

        /**
         * Shows the active send background once the box holds at least one character, and the
         * normal one when it is empty again.
         */
        TextWatcher mEditText = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etComment.getText().length() >= 1) {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_p));
                } else {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape));
                }
            }
        };
    }

    /**
     * Handles a tap on a comment inside a post's comment list. Tapping one of your own comments
     * only shows a toast; any other comment opens the input box as a reply to that comment's
     * author.
     */
    class ListViewItemClick implements AdapterView.OnItemClickListener {
        private List<Neighborhood.DataBean.Detail> cimments;
        private EditText etComment = (EditText) activity.findViewById(R.id.etComment);
        private Button btnSend = (Button) activity.findViewById(R.id.btnSendComment);
        private RelativeLayout relComment = (RelativeLayout) activity.findViewById(R.id.rel_comment);
        private RelativeLayout relNeighbor = (RelativeLayout) activity.findViewById(R.id.rel_neighbor);
        private int pos;
        /**
         * The user id and name are read when the listener is built during getView, not when a
         * comment is tapped.
         */
        String userId = PrefrenceUtils.getStringUser("userId", activity);
        String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);

        public ListViewItemClick(List<Neighborhood.DataBean.Detail> comments, int position) {
            cimments = comments;
            pos = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Neighborhood.DataBean.Detail comment = cimments.get(position);
            // The tapped comment's user id is compared with the current user id, so a user cannot
            // reply to their own comment.
            if (comment.getUSERID() == Integer.parseInt(userId)) {
                Toast.makeText(activity, "不能回复自己", Toast.LENGTH_SHORT).show();
            } else {
                etComment.setFocusable(true);
                etComment.requestFocus();
                setCommentWatcher(etComment, mEditText);
                etComment.setHint("回复 " + comment.getUSERNAME());
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it shows the keyboard
                // only when it is hidden at this point.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                relComment.setVisibility(View.VISIBLE);
                // The send button gets a type-2 listener holding the tapped comment, so the send
                // branch can fill TOREPLYUSERID and the reply name.
                btnSend.setOnClickListener(new ListViewButtonOnClickListener(pos, 2, comment));
                relNeighbor.setVisibility(View.VISIBLE);
                // The overlay's listener has no comment, which is enough because a tap on the
                // overlay only runs the close branch.
                relNeighbor.setOnClickListener(new ListViewButtonOnClickListener(pos, 2));
            }
        }

        /**
         * Switches the send button's background by text length, the same way as the watcher in
         * ListViewButtonOnClickListener.
         */
        TextWatcher mEditText = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etComment.getText().length() >= 1) {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_p));
                } else {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape));
                }
            }
        };
    }

    /**
     * Feeds one post's photo grid. Each cell shows one entry of the split RESPATH, in the same
     * order.
     */
    class PhotoAdapter extends BaseAdapter {
        private Context context;
        private List<String> imagesURL;

        /**
         * Copies the array into the adapter's own list, so later changes to the array do not
         * affect the grid.
         */
        public PhotoAdapter(Context context, String[] imagesURL) {
            this.context = context;
            this.context = context;
            this.imagesURL = new ArrayList<String>();
            for (int i = 0; i < imagesURL.length; i++) {
                this.imagesURL.add(imagesURL[i]);
            }
        }

        @Override
        public int getCount() {
            return imagesURL.size();
        }

        @Override
        public Object getItem(int position) {
            return imagesURL.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not reused, so the holder
            // only serves to look up the image view.
            View view = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
            ViewHolder holder = new ViewHolder(view);
            String imageURL = imagesURL.get(position);
            // Uses the same rule as the avatar: a value starting with "https" is loaded as given,
            // and any other value gets the image base path prepended.
            if (imageURL.startsWith("https")) {
                Glide.with(context).load(imageURL).centerCrop().into(holder.ivPhoto);
            } else {
                Glide.with(context).load("http://api.example/images/" + imageURL).centerCrop().into(holder.ivPhoto);
            }
            return view;
        }

        class ViewHolder {
            ImageView ivPhoto;

            public ViewHolder(View view) {
                ivPhoto = (ImageView) view.findViewById(R.id.iv_image);
            }
        }
    }

    /**
     * Opens the image pager when a grid cell is tapped, at the tapped cell's position.
     */
    class GridViewItemClick implements AdapterView.OnItemClickListener {
        private Context context;
        private List<String> imagesURL;

        /**
         * Builds the full image addresses once, with the same "https" rule as PhotoAdapter, so the
         * pager receives loadable addresses in grid order. Cell index n therefore maps to pager
         * page n.
         */
        public GridViewItemClick(Context context, String[] imagesURL) {
            this.context = context;
            this.imagesURL = new ArrayList<String>();
            for (int i = 0; i < imagesURL.length; i++) {
                if (imagesURL[i].startsWith("https")) {
                    this.imagesURL.add(imagesURL[i]);
                } else {
                    this.imagesURL.add("http://api.example/images/" + imagesURL[i]);
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position is passed as the start index, so the pager opens on the image that
            // was tapped.
            ImagePagerActivity.startImagePagerActivity(context, imagesURL, position);
        }

    }
}
