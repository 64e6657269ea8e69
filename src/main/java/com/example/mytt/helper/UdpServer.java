/*
 * Listens for UDP datagrams on the local network and posts each one's text to the handler, with
 * the listener type as the message's what. setUdpLife(false) ends the loop; getLifeMsg() is true
 * while the loop runs.
 */
package com.example.mytt.helper;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

/**
 * Meant to run on its own thread. After setUdpLife(false), the loop notices within the 500 ms
 * receive timeout, then closes the socket.
 */
public class UdpServer implements Runnable {
    // 模块入网后在局域网内广播的端口
    private static final int LISTEN_PORT = 48900;
    private final Handler handler;
    private int listenerType;
    /**
     * volatile because another thread sets it while run() reads it on each pass.
     */
    private volatile boolean udpLife = true;
    /**
     * True from the start of run() until the finally block has closed the socket, including when
     * binding fails.
     */
    private volatile boolean lifeMsg = false;

    public UdpServer(Handler handler) {
        this.handler = handler;
    }

    public void setListenerType(int listenerType) {
        this.listenerType = listenerType;
    }

    public void setUdpLife(boolean udpLife) {
        this.udpLife = udpLife;
    }

    public boolean getLifeMsg() {
        return lifeMsg;
    }

    @Override
    public void run() {
        lifeMsg = true;
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(null);
            // Reuse must be set on the unbound socket before bind; that is why the socket is built
            // with a null address.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(LISTEN_PORT));
            // Without the timeout, receive would block until a datagram came and a stop request
            // would not be seen.
            socket.setSoTimeout(500);
            // A datagram longer than 1024 bytes is cut to the first 1024.
            byte[] buffer = new byte[1024];
            while (udpLife) {
                // A new packet each pass, because receive shrinks a packet's length to the last
                // datagram received.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // Only the bytes received are decoded, as UTF-8. The message's what is read on
                // each send, so a setListenerType call applies to the datagrams that follow it.
                handler.obtainMessage(listenerType, new String(packet.getData(), 0, packet.getLength(), "UTF-8")).sendToTarget();
            }
        } catch (IOException e) {
            // A bind or socket error ends listening; the finally block still clears lifeMsg.
            Log.e("UdpServer", "UDP监听失败", e);
        } finally {
            if (socket != null) {
                socket.close();
            }
            lifeMsg = false;
        }
    }
}
