/*
 * Sends the lock gateway the home Wi-Fi's name and password after locating it on the local
 * network. A tap on send validates the fields and broadcasts the scan command. The UDP callback
 * passes the first gateway decoded from the replies to mHandler as message 1, which opens a TCP
 * connection to its IP. The same handler receives the replies and advances through step on each
 * "+ok", while a "+ERR" reply or a failed connection ends the attempt with a toast.
 */
package com.norvalin.activity.homelock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.Module;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.net.DatagramPacket;
import java.util.List;

/**
 * Puts the lock gateway on the home Wi-Fi: finds the gateway by the UDP scan, then sends it the network's name and
 * password over TCP (AT+WSSSID, AT+WSKEY) and restarts it (AT+Z); each command is answered "+ok".
 */
public class CustomizedActivity extends BaseActivity implements View.OnClickListener {
    private EditText mSsid, mPassword;
    private UdpBroadcast udpBroadcast;
    private TcpManager manager;
    /**
     * Count of "+ok" replies since the connection opened: 1 means the SSID was accepted, 2 the
     * key.
     */
    private int step;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj == null) {
                    Util.dismissLoadDialog();
                    showToast(getString(R.string.device_not_found));
                    return;
                }
                // The handler itself is handed to connect; every message other than 1 is then read
                // as a reply string.
                manager = TcpManager.getInstance(((Module) msg.obj).getIp());
                manager.connect(this);
                return;
            }
            String value = (String) msg.obj;
            if (value.equals("CONNECT OK")) {
                // Resetting the count on each connect lets a new attempt start from zero.
                step = 0;
                manager.sendMessage("AT+WSSSID=" + mSsid.getText().toString());
            } else if (value.startsWith("+ok")) {
                step++;
                if (step == 1) {
                    manager.sendMessage("AT+WSKEY=WPA2PSK,AES," + mPassword.getText().toString());
                } else if (step == 2) {
                    // The restart command is sent and the screen closed without waiting for its
                    // reply.
                    manager.sendMessage("AT+Z");
                    Util.dismissLoadDialog();
                    showToast("配置成功");
                    finish();
                }
            } else if (value.startsWith("+ERR") || value.equals("CONNECT FAIL")) {
                Util.dismissLoadDialog();
                showToast("配置失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customized);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("连接WIFI");
        mSsid = (EditText) findViewById(R.id.mSsid);
        mPassword = (EditText) findViewById(R.id.mPassword);
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.mSend).setOnClickListener(this);
        udpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> packets) {
                Module found = null;
                for (DatagramPacket p : packets) {
                    Module m = Utils.decodeBroadcast2Module(new String(p.getData(), 0, p.getLength()));
                    // Keeps the first packet that decodes to a module; a null result means no
                    // gateway answered, which the handler reports.
                    if (m != null && found == null) found = m;
                }
                // Posting through the handler moves the connect and toast work onto the main
                // thread the handler was created on.
                mHandler.obtainMessage(1, found).sendToTarget();
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the scanner when the screen stops.
        udpBroadcast.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSend:
                if (TextUtils.isEmpty(mSsid.getText().toString())) {
                    showToast("请输入WIFI名称");
                } else if (mPassword.getText().length() < 8) {
                    showToast("请输入WIFI密码(至少8位)");
                } else {
                    Util.showLoadDialog(this, "配置中，请稍等...");
                    udpBroadcast.send(Utils.getCMDScanModules(this));
                }
                break;
        }
    }
}
