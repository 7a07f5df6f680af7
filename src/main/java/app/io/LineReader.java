/*
 * Reads '\n'-terminated lines from an InputStream through one reusable byte buffer and decodes
 * each line with a fixed charset. readLine scans the bytes already buffered first; when a line
 * runs past the buffer end, it gathers the line in a LineBuffer over further refills. readLine and
 * close lock the stream, and close drops the buffer, which readLine checks so it refuses use after
 * closing. End of stream raises EOFException rather than returning null.
 */
package app.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    /**
     * Index of the next unread byte in buf; the bytes from pos up to end are unread.
     */
    public int pos;
    /**
     * One past the last valid byte in buf; it is -1 while a refill read is under way.
     */
    public int end;
    public final InputStream in;
    public final Charset charset;
    public byte[] buf;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    @Override
    public final void close() throws IOException {
        // Locks the stream, as readLine does; a second close finds buf null and does nothing.
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }

    /**
     * Reads the next line terminated by '\n'; a '\r' right before it is dropped when the line
     * lies completely in the buffer.
     */
    public final String readLine() throws IOException {
        synchronized (this.in) {
            byte[] buffer = this.buf;
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            if (this.pos >= this.end) {
                int read = this.in.read(buffer, 0, buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }

            for (int i = this.pos; i != this.end; i++) {
                byte[] current = this.buf;
                if (current[i] == 10) {
                    int start = this.pos;
                    int lineEnd;
                    // Example: buffered "ab\r\ncd\n" from pos 0 finds '\n' at 3, and byte 2 is
                    // '\r', so "ab" is returned and pos becomes 4. The next call finds '\n' at 6,
                    // and byte 5 is 'd', so "cd" is returned and pos becomes 7.
                    if (i != start) {
                        lineEnd = i - 1;
                        if (current[lineEnd] != 13) {
                            lineEnd = i;
                        }
                    } else {
                        lineEnd = i;
                    }
                    String line = new String(current, start, lineEnd - start, this.charset.name());
                    i++;
                    this.pos = i;
                    return line;
                }
            }

            // Sized for the leftover bytes plus 80 spare.
            LineBuffer lineBuffer = new LineBuffer(this, this.end - this.pos + 80);

            while (true) {
                byte[] current = this.buf;
                int start = this.pos;
                lineBuffer.write(current, start, this.end - start);
                this.end = -1;
                InputStream stream = this.in;
                byte[] target = this.buf;
                int read = stream.read(target, 0, target.length);
                // End of stream here discards the bytes already gathered for the unfinished line.
                if (read == -1) {
                    throw new EOFException();
                }

                this.pos = 0;
                this.end = read;

                for (int i = 0; i != this.end; i++) {
                    byte[] filled = this.buf;
                    if (filled[i] == 10) {
                        int lineStart = this.pos;
                        if (i != lineStart) {
                            // No '\r' check is made on this path before the bytes go to
                            // LineBuffer.
                            lineBuffer.write(filled, lineStart, i - lineStart);
                        }

                        i++;
                        this.pos = i;
                        return lineBuffer.toString();
                    }
                }
            }
        }
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }

        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        // Any charset other than Encodings.SUPPORTED is rejected.
        if (!charset.equals(Encodings.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }
}
