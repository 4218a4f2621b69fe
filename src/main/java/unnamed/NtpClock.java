/*
 * A clock that corrects local time with an offset learned from one NTP request, plus a two-press
 * back-to-exit helper that shares the class with it but no state. now() adds offset to the system
 * time, so it matches local time until syncWithNtp succeeds.
 */
package unnamed;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * syncWithNtp stores the difference between server time and local time in offset, and
 * handleBackPress keeps its press timestamp in a separate field.
 */
public final class NtpClock implements TimeSource {
    public long offset;
    public long backPressTime;

    @Override
    public long now() {
        return System.currentTimeMillis() + this.offset;
    }

    // reads four bytes at the index as a big-endian unsigned 32-bit value
    public static long readUnsignedInt(int index, byte[] bytes) {
        // Example: the bytes 0x80,0,0,1 read as signed -128,0,0,1. The sign test turns -128 into
        // 128, so the result is (128<<24)+1 = 2147483649.
        int byte0 = bytes[index];
        int byte1 = bytes[index + 1];
        int byte2 = bytes[index + 2];
        int byte3 = bytes[index + 3];
        return ((long) ((byte0 & 128) == 128 ? (byte0 & 127) + 128 : byte0) << 24)
                + ((long) ((byte1 & 128) == 128 ? (byte1 & 127) + 128 : byte1) << 16)
                + ((long) ((byte2 & 128) == 128 ? (byte2 & 127) + 128 : byte2) << 8)
                + ((byte3 & 128) == 128 ? (byte3 & 127) + 128 : byte3);
    }

    /**
     * While the gate is armed, a press disarms it, stamps the time and shows the hint. A later
     * press within 2000 ms runs runnable. Otherwise the stamp is cleared and the gate re-armed.
     * Example: presses at 1000 and 2500 ms exit, but presses at 1000 and 3500 ms re-arm the gate.
     */
    public void handleBackPress(AppCompatActivity appCompatActivity, ExitGate exitGate, Runnable runnable) {
        if (exitGate.isArmed()) {
            exitGate.disarm();
            this.backPressTime = System.currentTimeMillis();
            Toast.makeText(appCompatActivity, R.string.press_again_to_go_exit, 0).show();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastPress = this.backPressTime;
        if (lastPress > 0 && currentTimeMillis - lastPress <= 2000) {
            this.backPressTime = 0L;
            runnable.run();
        } else {
            this.backPressTime = 0L;
            exitGate.arm();
        }
    }

    public boolean syncWithNtp() {
        try {
            DatagramSocket datagramSocket = new DatagramSocket();
            // The receive blocks for at most 10 s. A timeout throws, is reported, and yields false
            // with offset unchanged.
            datagramSocket.setSoTimeout(10000);
            InetAddress byName = InetAddress.getByName("pool.ntp.org");
            byte[] buffer = new byte[48];
            DatagramPacket datagramPacket = new DatagramPacket(buffer, 48, byName, 123);
            buffer[0] = 27;
            for (int i = 40; i < 48; i++) {
                buffer[i] = 0;
            }
            datagramSocket.send(datagramPacket);
            datagramSocket.receive(new DatagramPacket(buffer, 48));
            datagramSocket.close();
            long seconds = readUnsignedInt(32, buffer);
            // Subtracting 2208988800 turns seconds since 1900 into Unix seconds, and the fraction
            // divided by 2^32 gives milliseconds. Example: 2208988801 s with fraction 2147483648
            // is 1500 ms, so offset becomes 1500 minus the local time.
            this.offset = ((readUnsignedInt(36, buffer) * 1000) / 4294967296L) + ((seconds - 2208988800L) * 1000) - System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            return false;
        }
    }
}
