// Stand-in for the MP3 recorder library (com.czt.mp3recorder.MP3Recorder): records the microphone (AudioRecord) on a
// worker thread into the file as 16 kHz mono 16-bit PCM WAV (no MP3 encoder here; players read it by its content).
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * start opens the file, reserves its header and starts a worker that copies microphone data into
 * it. stop and cancelRecord clear recording and join the worker, which then releases the
 * microphone and writes the WAV header over the reserved bytes. Unlike the library, which encodes
 * MP3, the file holds uncompressed WAV whatever its name.
 */
public class MP3Recorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;

    public interface AudioRecordListener {
        void recordEnd();

        void recordIng();
    }

    private final File file;
    private final AudioRecordListener listener;
    private volatile boolean recording;
    private Thread thread;

    public MP3Recorder(File file, AudioRecordListener listener) {
        this.file = file;
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            out.setLength(0);
            // These 44 zero bytes hold the place of the WAV header, whose size fields are known
            // only when recording ends.
            out.write(new byte[44]);
            audioRecord.startRecording();
        } catch (IOException | RuntimeException e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            out.close();
            file.delete();
            throw new IOException("microphone not available", e);
        }
        AudioRecord record = audioRecord;
        recording = true;
        thread = new Thread(() -> record(record, out, bufferSize), "mp3recorder");
        thread.start();
        listener.recordIng();
    }

    public void stop() {
        if (finish()) {
            listener.recordEnd();
        }
    }

    public void cancelRecord() {
        finish();
        file.delete();
    }

    /**
     * Ends the worker and waits for the file to be complete; false when nothing was recording.
     */
    private boolean finish() {
        if (!recording) {
            return false;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    private void record(AudioRecord audioRecord, RandomAccessFile out, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        long started = SystemClock.elapsedRealtime();
        long written = 0;
        try {
            while (recording) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                }
                // a device delivers no faster than the sample rate; wait when a source is ahead of it
                long ahead = written * 1000 / BYTES_PER_SECOND - (SystemClock.elapsedRealtime() - started);
                if (ahead > 0 || n <= 0) {
                    Thread.sleep(Math.max(ahead, 10));
                }
            }
        } catch (IOException | InterruptedException ignored) {
            // the file keeps what was written
        } finally {
            audioRecord.stop();
            audioRecord.release();
            try {
                writeHeader(out, written);
                out.close();
            } catch (IOException ignored) {
                // a cut file is what is left
            }
        }
    }

    private static void writeHeader(RandomAccessFile out, long dataSize) throws IOException {
        out.seek(0);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(BYTES_PER_SECOND));
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }
}
