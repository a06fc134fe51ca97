/*
 * Handles broadcasts from the JPush SDK, branching on the intent action. When a notification
 * arrives, it broadcasts a message-count signal, parses the JSON extra into a MessagePayload, and
 * republishes type-6 payloads on the EventBus. When the user taps a notification, it parses the
 * same extra, asks the server to mark the message read, and opens the screen that the payload's
 * type selects. Registration ids, connection changes and rich push callbacks are only logged, and
 * custom messages are dropped.
 */
package com.prinetix.gk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.activity.madetoorder.MadeToOrderListActivity;
import com.prinetix.gk.activity.me.MyCommentActivity;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.ReadMessageReq;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.LogUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every log call in this receiver, including the static bundleToString.
     */
    private static final String TAG = "AAA";

    /**
     * Each branch compares the action against one JPush constant, so an action matches at most one
     * branch. Unknown actions fall through to the final log line.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch except the connection-change one reads its data from this extras bundle.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.logInfoWithTag(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 自定义消息不做处理
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Sent before the payload is parsed, so listeners for "MSG_COUNT" hear about every
            // received notification whatever its type.
            context.sendBroadcast(new Intent("MSG_COUNT"));
            LogUtils.logInfoWithTag(TAG, "[JPushReceiver] 接收到推送下来的通知");
            // EXTRA_EXTRA carries the push's custom JSON, which the HTTP client's fromJson maps
            // onto MessagePayload fields.
            MessagePayload messagePayload = HttpClientHolder.getClient()
                    .fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), MessagePayload.class);
            // Only type 6 is forwarded while the notification is merely received. It goes out as
            // EventMessage code 9 with the whole payload attached as data.
            if (messagePayload.getType() == 6) {
                EventMessage message = new EventMessage(9);
                message.setData(messagePayload);
                EventBus.getDefault().post(message);
            }
            LogUtils.logWarning(TAG + " 接收到推送下来的通知:" + bundle.getString(JPushInterface.EXTRA_EXTRA) + "  data:" + bundle.getString(JPushInterface.EXTRA_TITLE));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.logWarning(TAG + " 用户点击打开了通知 :" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // The tapped notification's extra is parsed again here, because the received and
            // opened broadcasts are separate intents.
            MessagePayload messagePayload = HttpClientHolder.getClient()
                    .fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), MessagePayload.class);
            // Called before the switch, so the read request is sent for every tapped notification,
            // including types that open no screen.
            markAsRead(context, messagePayload);

            // Each case opens one screen. For example, {"type":2,"id":"15","url":"u"} starts
            // InformationDetailActivity with extras id "15" and url "u". Every case returns, so
            // nothing runs after the switch.
            switch (messagePayload.getType()) {
                case 1: {
                    Intent target = new Intent(context, WebActivity.class);
                    target.putExtra("url", messagePayload.getUrl());
                    // A receiver's context is not an activity, so NEW_TASK is needed to start one.
                    // CLEAR_TOP reuses an existing instance by removing the activities above it.
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(target);
                    return;
                }

                case 2: {
                    Intent target = new Intent(context, InformationDetailActivity.class);
                    target.putExtra("id", messagePayload.getId());
                    target.putExtra("url", messagePayload.getUrl());
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(target);
                    return;
                }
                case 3: {
                    Intent target = new Intent(context, PlayActivity.class);
                    target.putExtra("id", messagePayload.getId());
                    // The id passed here is the payload id, with isVoiceId false telling
                    // PlayActivity which kind of id it received.
                    target.putExtra("isVoiceId", false);
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(target);
                    return;
                }
                case 4: {
                    Intent target = new Intent(context, MyCommentActivity.class);
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(target);
                    return;
                }

                case 5: {
                    Intent target = new Intent(context, MadeToOrderListActivity.class);
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(target);
                    return;
                }
                case 6: {
                    Intent target = new Intent(context, ScheduledQuerySuccessActivity.class);
                    target.putExtra("id", messagePayload.getId());
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(target);
                    return;
                }
                // Types outside 1 to 6 open nothing, but the read request has already been sent.
                default:
                    return;
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.logWarning(TAG + " JPushReceiver");
            LogUtils.logInfoWithTag(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.logInfoWithTag(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.logInfoWithTag(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds the read request from whichever id the payload carries and sends it only when the
     * user is logged in. On success it posts EventMessage code 22.
     */
    private void markAsRead(final Context context, MessagePayload messagePayload) {
        ReadMessageReq req = new ReadMessageReq();
        // systemPushId wins when it is non-empty. For example, systemPushId "" with messageId "m7"
        // sends id "m7" instead.
        if (!TextUtils.isEmpty(messagePayload.getSystemPushId())) {
            req.setSystemPushId(messagePayload.getSystemPushId());
        } else {
            req.setId(messagePayload.getMessageId());
        }
        // Uses POST. Nothing in this class retries, so a failed or skipped request leaves the
        // message unread on the server.
        ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST,
                "https://api.example:8070/wap/member/verifyReaded", req, new RequestCallback() {
                    // Start, finish and failure need no action here. Only a successful response
                    // matters.
                    @Override
                    public void startRequest(String url) {

                    }

                    @Override
                    public void finishRequest(String url) {

                    }

                    @Override
                    public void onFail(String url, String message) {

                    }

                    @Override
                    public void onSuccess(String url, String response) {
                        // The response is parsed as a generic BaseRes, and the event is posted
                        // only when the server reports success.
                        BaseRes result = HttpClientHolder.getClient().fromJson(response, BaseRes.class);
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new EventMessage(22));
                        }
                    }
                });
    }


    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        // Produces one "\nkey:K, value:V" line per bundle entry. It reads the notification id as
        // an int and the connection flag as a boolean, because they are stored with those types.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string adds no line for that key.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtils.logInfoWithTag(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // The JSON extra is expanded into one line per inner key, each labeled with
                    // the outer extra key. For example, {"type":1} yields "key:<extra key>, value:
                    // [type - 1]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key).append(", value: [")
                                .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged, and no lines are added for the extra. The other
                    // keys are still written.
                    LogUtils.logInfoWithTag(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string.
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Holds the fields that onReceive and markAsRead read from a push's JSON extra. type chooses
     * the screen to open, and systemPushId or messageId chooses the id that is marked read.
     */
    public static class MessagePayload {

        private String id;
        private String systemPushId;
        private String messageId;
        private String title;
        /**
         * 通知点击后打开的页面类型
         */
        private int type;
        private String url;
        private boolean read;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSystemPushId() {
            return systemPushId;
        }

        public void setSystemPushId(String systemPushId) {
            this.systemPushId = systemPushId;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }
    }


}
