/*
 * Runs one background thread that writes tiles to a SQLite store and fills other tiles from it,
 * with indexed cache files on disk as the fallback. requestTile queues tiles to write in
 * readyTiles and enqueueTile queues tiles to fill in pendingTiles. Both start the single worker,
 * which drains the lists under queueLock and waits on threadLock until woken. Filled tiles go back
 * to the TileManager listener through deliverTile, followed by a repaint request. reset must fill
 * zoomDigits before the lookups run, and detachThread ends the loop either at once or after the
 * lookups already taken are served.
 */
package ru.yandex;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import ru.yandex.yandexmapkit.map.Tile;
import ru.yandex.yandexmapkit.map.TiledSurface;
import ru.yandex.yandexmapkit.utils.Utils;

public final class TileCacheWorker implements Runnable {

	/**
	 * Read once at class load to compute headerMagicValue; later setVersion writes into this array
	 * at offset 4, but headerMagicValue keeps its first value.
	 */
	private static final byte[] headerMagic = new byte[] { 89, 78, 68, 88, 1, 0 };

	private static final int headerMagicValue = Utils.a(headerMagic, 0);

	/**
	 * Cache file header: at bytes 0, 4 and 6 it holds the value compared with headerMagicValue,
	 * the version, and the offset of the index.
	 */
	private static final int headerSize = 10;

	/**
	 * Each index record holds the tile's file position at byte 0 and its payload size at byte 4; a
	 * tile's record starts at its cell key times 6, past the index offset.
	 */
	private static final int indexRecordSize = 6;

	private static final char hexDigits[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Public and static: reset raises currentVersion to this value whenever it is larger.
	 */
	public static int requestedVersion = -1;
	
	/**
	 * Static, so shared by every worker. It is lowered when a cache file has an older version
	 * other than 1, and it is written into each rebuilt tile header.
	 */
	private static int currentVersion = 1;

	/**
	 * Set in run to two less than the zoom 0 prefix length; the path sort compares only characters
	 * past this index.
	 */
	private static int maxKeyLength;

	private final String locale;

	private final char separator;

	private final Object queueLock;

	private final Object threadLock;

	/**
	 * Tiles waiting to be written to the database; guarded by queueLock.
	 */
	private final ArrayList readyTiles;

	/**
	 * Tiles waiting to be filled; guarded by queueLock, with duplicates refused in enqueueTile.
	 */
	private final ArrayList pendingTiles;

	private String cacheRoot;

	private volatile int counter = 0;

	private CacheDbHelper cacheDb;

	public volatile boolean stopped;

	public volatile boolean finishing;

	/**
	 * Cleared when storing or a lookup throws; requestTile refuses tiles while it is false, and
	 * reset sets it again.
	 */
	public volatile boolean ready;

	private boolean idle;

	private boolean wakeRequested;

	private boolean restarting;

	private boolean dirty;

	private Context context;

	private boolean flushRequested;

	/**
	 * Holds positions in the tiles array for the cache file being read; it doubles when full.
	 */
	private int indexBuffer[];

	private byte readBuffer[];

	private TileManager listener;

	private final char pathBuffer[];

	/**
	 * Directory prefix per zoom as chars, built in run and indexed by tile.zoom.
	 */
	private final char zoomPaths[][];

	/**
	 * Number of path levels per zoom, filled by reset.
	 */
	private final int zoomDigits[];

	/**
	 * Non-null while a worker is registered; run keeps looping only while this is non-null and
	 * stopped is false.
	 */
	private volatile Thread worker;

	private volatile boolean paused;

	private boolean active;

	public TileCacheWorker(Context context, String locale) {
		cacheRoot = "";
		active = false;
		indexBuffer = new int[600];
		readBuffer = new byte[6000];
		pathBuffer = new char[300];
		zoomPaths = new char[23][];
		queueLock = new Object();
		threadLock = new Object();
		readyTiles = new ArrayList();
		pendingTiles = new ArrayList();
		// A null locale falls back to ru-RU, which selects the directory built in buildCachePath.
		if (locale == null) {
			locale = "ru-RU";
		}
		cacheDb = new CacheDbHelper(context);
		worker = null;
		this.locale = locale;
		separator = File.separatorChar;
		this.context = context;
		// context must be assigned before initCacheDir, which reads its files directory.
		initCacheDir();
		zoomDigits = new int[24];
		// zoomDigits must exist before this call, because setContext runs reset, which fills it.
		setContext(context);
	}

	/**
	 * Clears the path that loadTilesFromCache stored in tile.q, then hands the tile to the
	 * listener. Any Throwable from the listener is dropped, so one tile cannot end the worker
	 * loop. Without a listener nothing happens.
	 */
	private void deliverTile(Tile tile) {
		if (listener != null) {
			tile.q = null;
			try {
				listener.loadTile(tile, true);
			} catch (Throwable e) {
				return;
			}
		}
	}

	/**
	 * Works out each tile's cache file path and index offset, sorts the tiles by file, then reads
	 * each file's header, index records and tile bytes. It returns the same array, and returns
	 * early on a short index read or an early end of file.
	 */
	private Tile[] loadTilesFromCache(Tile[] tiles)
			throws IOException {
        if (tiles == null || tiles.length == 0 || stopped) {
            return tiles;
        }
        for (int idx = 0; idx < tiles.length; idx++) {
            Tile tile = tiles[idx];
            char zoomPath[] = zoomPaths[tile.zoom];
            System.arraycopy(zoomPath, 0, pathBuffer, 0, zoomPath.length);
            int offset = zoomPath.length;
            // Example: zoom 8 gives 3 levels, so bits starts at 256. For i=300, j=5, the one loop
            // pass gives xIdx 1 and yIdx 0 and moves the origin to 256,0, but writes nothing.
            int levels = zoomDigits[tile.zoom];
            int bits = 1 << 4 * (levels - 1);
            int xIdx = 0;
            int yIdx = 0;
            int localMinX = 0;
            int localMinY = 0;

            // Each pass picks the block the tile falls in at this level and moves the local origin
            // to it; the block size shrinks by 16 per pass. Every pass but the last writes two hex
            // digits and a separator, and the last block is written after the loop.
            for (int depth = 0; depth < levels - 2; depth++) {
                xIdx = (tile.i - localMinX) / bits;
                yIdx = (tile.j - localMinY) / bits;
                localMinX += xIdx * bits;
                localMinY += yIdx * bits;
                bits >>= 4;
                if (depth < levels - 3) {
                    pathBuffer[offset++] = hexDigits[xIdx];
                    pathBuffer[offset++] = hexDigits[yIdx];
                }
                if (depth < levels - 3) {
                    pathBuffer[offset++] = separator;
                }
            }

            pathBuffer[offset++] = hexDigits[xIdx];
            pathBuffer[offset++] = hexDigits[yIdx];
            // Continuing the example, the path gains 1 and 0, and cellX 44, cellY 5 are the
            // offsets inside that block.
            int cellX = tile.i - localMinX;
            int cellY = tile.j - localMinY;
            // Interleave the bits of the cell coordinates (Morton order)
            cellX = (cellX | cellX << 8) & 0xff00ff;
            cellX = (cellX | cellX << 4) & 0xf0f0f0f;
            cellX = (cellX | cellX << 2) & 0x33333333;
            cellX = (cellX | cellX << 1) & 0x55555555;
            cellY = (cellY | cellY << 8) & 0xff00ff;
            cellY = (cellY | cellY << 4) & 0xf0f0f0f;
            cellY = (cellY | cellY << 2) & 0x33333333;
            cellY = (cellY | cellY << 1) & 0x55555555;
            // Example: cellX 3 spreads to 5 (binary 101) while cellY 1 stays 1, so cellKey is 5 |
            // 2 = 7 and tile.o becomes 42.
            int cellKey = cellX | cellY << 1;
            // The low 4 bits of tile.type give the last character, so each type reads its own
            // file.
            pathBuffer[offset++] = hexDigits[0xf & tile.type];
            tile.q = String.valueOf(pathBuffer, 0, offset);
            tile.o = cellKey * indexRecordSize;
        }

        // Insertion sort by file path; tiles of the same file are ordered by their index offset
        for (int idx = 0; idx < tiles.length; ++idx) {
            for (int j = idx; j > 0; --j) {
                int i = j - 1;
                String pathA = tiles[i].q;
                String pathB = tiles[j].q;
                int length = pathA.length();
                // Only equal-length paths are compared, character by character from the end down
                // to just past maxKeyLength. When they match, the index offset decides the order;
                // otherwise the full string comparison does.
                boolean samePath = false;
                if (length == pathB.length()) {
                    samePath = true;
                    for (int k = length - 1; k > maxKeyLength; --k) {
                        if (pathA.charAt(k) != pathB.charAt(k)) {
                            samePath = false;
                            break;
                        }
                    }
                }
                if (samePath) {
                    if (tiles[i].o <= tiles[j].o) {
                        break;
                    }
                } else if (tiles[i].q.compareTo(tiles[j].q) <= 0) {
                    break;
                }
                Tile tmp = tiles[j];
                tiles[j] = tiles[i];
                tiles[i] = tmp;
            }
        }

        String previousPath = null;

        for (int c = 0; c < tiles.length; ++c) {
            String path = tiles[c].q;
            // After the sort, tiles of one file are adjacent, so each file is opened once;
            // previousPath advances even when the file does not exist.
            if (!path.equals(previousPath)) {
                File cacheFile = new File(tiles[c].q);
                if (cacheFile.exists()) {
                    RandomAccessFile file = new RandomAccessFile(cacheFile, "r");
                    try {
                        file.readFully(readBuffer, 0, headerSize);
                        int magic = Utils.a(readBuffer, 0);
                        int version = Utils.b(readBuffer, 4);
                        // A file whose first value differs from headerMagicValue is closed without
                        // reading any tile.
                        if (magic == headerMagicValue) {
                            // An older version other than 1 lowers the shared currentVersion and
                            // sets dirty through setVersion.
                            if (version != 1 && version < currentVersion) {
                                setVersion(version, true);
                            }

                            int indexOffset = Utils.a(readBuffer, 6);
                            int bufferIndex = 0;

                            for (int tileCount = 0; tileCount < tiles.length; ++tileCount) {
                                // Only tiles of this path whose e() is still null are looked up.
                                // Their index records set tile.n to the file position and tile.p
                                // to the payload size.
                                if (tiles[tileCount].q.compareTo(path) == 0 && tiles[tileCount].e() == null) {
                                    indexBuffer[bufferIndex++] = tileCount;
                                    // Growing right after a write keeps a free slot for the next
                                    // tile.
                                    if (bufferIndex >= indexBuffer.length) {
                                        int[] copy = new int[indexBuffer.length << 1];
                                        System.arraycopy(indexBuffer, 0, copy, 0, indexBuffer.length);
                                        indexBuffer = copy;
                                    }
                                    file.seek(tiles[tileCount].o + indexOffset);
                                    try {
                                        file.readFully(readBuffer, 0, indexRecordSize);
                                    } catch (Exception e) {
                                        return tiles;
                                    }

                                    int position = Utils.a(readBuffer, 0);
                                    int size = Utils.b(readBuffer, 4);
                                    tiles[tileCount].n = position;
                                    tiles[tileCount].p = size;
                                }
                            }

                            // Sort the found tiles by their position in the file
                            for (int tileCount = 0; tileCount < bufferIndex; ++tileCount) {
                                for (int k = tileCount; k > 0; --k) {
                                    if (tiles[indexBuffer[k - 1]].n <= tiles[indexBuffer[k]].n) {
                                        break;
                                    }

                                    int tmp = indexBuffer[k];
                                    indexBuffer[k] = indexBuffer[k - 1];
                                    indexBuffer[k - 1] = tmp;
                                }
                            }

                            for (int tileCount = 0; tileCount < bufferIndex; ++tileCount) {
                                Tile tile;
                                try {
                                    tile = tiles[indexBuffer[tileCount]];
                                } catch (Exception e) {
                                    continue;
                                }

                                // A position of 0 falls in the header, so such tiles get no data.
                                if (tile.n > 0) {
                                    file.seek(tile.n);

                                    byte[] copy;
                                    try {
                                        // The payload is read after 38 header bytes that are built
                                        // here.
                                        copy = new byte[tile.p + 38];
                                    } catch (OutOfMemoryError e) {
                                        System.gc();
                                        System.gc();

                                        try {
                                            Thread.sleep(250L);
                                        } catch (Exception e1) {
                                        }

                                        copy = new byte[tile.p + 38];
                                    }

                                    int tilePayloadSize = tile.p;
                                    // Header written: Tile.a at 0, 1 at 4 and at 6, sixteen zeros
                                    // at 8, currentVersion at 24, then 0, 1 and the payload size
                                    // at 26, 30 and 34.
                                    Utils.a(Tile.a, copy, 0);
                                    Utils.b(1, copy, 4);
                                    Utils.b(1, copy, 6);
                                    System.arraycopy(new byte[] {
                                            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
                                    }, 0, copy, 8, 16);
                                    Utils.b(currentVersion, copy, 24);
                                    Utils.a(0, copy, 26);
                                    Utils.a(1, copy, 30);
                                    Utils.a(tilePayloadSize, copy, 34);
                                    tilePayloadSize = file.read(copy, 38, copy.length - 38);

                                    // RandomAccessFile.read may return fewer bytes than asked, so
                                    // reading repeats until the buffer is full. Hitting end of
                                    // file first abandons the remaining tiles.
                                    while (true) {
                                        if (tilePayloadSize + 38 >= copy.length) {
                                            tile.a(copy);
                                            break;
                                        }

                                        int more = file.read(copy, tilePayloadSize + 38, copy.length - tilePayloadSize - 38);
                                        if (more == -1) {
                                            return tiles;
                                        }

                                        tilePayloadSize += more;
                                    }
                                }
                            }
                        }
                    } finally {
                        // The file is closed even when a read returns from inside the try.
                        try {
                            file.close();
                        } catch (Exception e) {
                        }
                    }
                }
                previousPath = path;
            }
        }

		return tiles;
	}

	/**
	 * Creates a worker only when none is registered, so repeated requests share one
	 * minimum-priority thread.
	 */
	private void startThread() {
		synchronized (threadLock) {
			if (worker == null) {
				worker = new Thread(this);
				worker.setPriority(Thread.MIN_PRIORITY);
				worker.start();
			}
		}
	}

	/**
	 * Delivers every tile still in pendingTiles without removing it, so tiles left unserved at
	 * shutdown still reach the listener.
	 */
	private synchronized void flushPending() {
		if (pendingTiles != null && !pendingTiles.isEmpty()) {
			int idx = 0;
			for (; idx < pendingTiles.size(); ++idx) {
				deliverTile((Tile) pendingTiles.get(idx));
			}

		}
	}

	/**
	 * Relative to cacheRoot: the locale, then 100, or 200 when Tile.j() is true.
	 */
	private String buildCachePath() {
		String size = !Tile.j() ? "100" : "200";
		return "data/cache/" + locale + "/" + size;
	}

	public String getCachePath() {
		// Reloads cacheRoot from the context when it is null or empty.
		if (cacheRoot == null || cacheRoot.equals("")) {
			initCacheDir();
		}
		buildCachePath();
		return cacheRoot + buildCachePath();
	}

	/**
	 * With isInterrupt or a pending restart, the worker is unregistered and stopped is set, so the
	 * loop ends at its next check. Otherwise finishing lets it serve the lookups already taken and
	 * then exit. notifyAll wakes a thread blocked in threadLock.wait. Returns the thread that was
	 * registered, which may be null.
	 */
	public Thread detachThread(boolean isInterrupt) {
		Thread thread = null;
		synchronized (threadLock) {
			thread = worker;
			idle = false;
			if (isInterrupt || restarting) {
				worker = null;
				stopped = true;
			} else {
				finishing = true;
			}
			if (restarting) {
				restarting = false;
			}
			threadLock.notifyAll();
		}
		return thread;
	}

	/**
	 * Changes the static version for every instance and writes it into headerMagic at offset 4.
	 * setRequested can only set dirty, never clear it.
	 */
	public void setVersion(int version, boolean setRequested) {
		TileCacheWorker.currentVersion = version;
		Utils.b(version, headerMagic, 4);
		dirty |= setRequested;
	}

	public void setContext(Context context) {
		this.context = context;
		reset();
	}

	public void setListener(TileManager listener) {
		this.listener = listener;
	}

	/**
	 * Writes tile.e() to the database under the key tile.i(); saveTile replaces any earlier row
	 * for that key.
	 */
	public void storeTile(Tile tile) {
		tile.i();
		int size = tile.p;
        cacheDb.saveTile(tile.i(), tile.e());
	}

	/**
	 * The tile is queued for writing only when an API key is present or not required, e() holds 8
	 * to 65535 bytes, i, j and zoom are non-negative, zoom is below 24, i and j are below 2 <<
	 * zoom (16 at zoom 3), and ready is set. Otherwise it is dropped without notice.
	 */
	public void requestTile(Tile tile, TileManager originalSource) {
		if ((!ApiKeyPolicy.isKeyRequired() || originalSource.getMapController().getApiKey() != null)
				&& (tile.e() != null && tile.e().length >= 8 && tile.e().length < 65536)
				&& tile.i >= 0 && tile.j >= 0 && tile.zoom >= 0 && tile.zoom < 24
				&& tile.i < 2 << tile.zoom && tile.j < 2 << tile.zoom && ready) {
			Bitmap oneBitmap = null;
			try {
				oneBitmap = tile.g();
			} catch (Throwable e) {
			}

			// A tile whose g() gives no bitmap, or throws, is still queued when its e field is
			// true.
			if (oneBitmap == null && !tile.e) {
				return;
			}

			synchronized (queueLock) {
				readyTiles.add(tile);

			}
			startThread();
		}

	}

	/**
	 * Looks each tile up by tile.i() and passes the result to tile.a; the result is null when
	 * there is no row or the read fails.
	 */
	public void fillFromCache(Tile[] tiles) {
		for (Tile tile : tiles) {
			long idl = tile.i();
			byte[] tileData = cacheDb.loadTile(idl);
            tile.a(tileData);
		}

	}

	public char getSeparator() {
		return separator;
	}

	/**
	 * When the worker is stopped or the API key is missing, the tile goes straight back to the
	 * listener with no lookup. Otherwise a tile already pending with the same i, j, zoom and type
	 * is dropped, and a new one waits for run.
	 */
	public void enqueueTile(Tile tile, TileManager anInt) {
		if (stopped || (ApiKeyPolicy.isKeyRequired() && anInt.getMapController().getApiKey() == null)) {
			deliverTile(tile);
			return;
		}
		synchronized (queueLock) {
			int size = tile.i;
			int y = tile.j;
			int z = tile.zoom;
			int type = tile.type;
			int count = pendingTiles.size();
			for (int i = 0; i < count; ++i) {
				Tile t = (Tile) pendingTiles.get(i);
				if (t.i == size && t.j == y && t.zoom == z && t.type == type) {
					return;
				}
			}
			this.pendingTiles.add(tile);
		}
		startThread();
	}

	/**
	 * Only an actual change detaches the worker at once and resets the queues; the next request
	 * starts a new thread.
	 */
	public void setEnabled(boolean isEnabled) {
		if (active != isEnabled) {
			active = isEnabled;
			detachThread(true);
			reset();
		}
	}

	/**
	 * Tiles left in either queue are discarded without being delivered.
	 */
	public void reset() {
		ready = true;
		stopped = false;
		wakeRequested = false;
		flushRequested = false;
		readyTiles.clear();
		pendingTiles.clear();
		int i = 0;
		for (; i < 24; ++i) {
			// zoomDigits[i] counts the powers of 256 below 4^(i+1): zoom 0 gives 1, zoom 4 gives 2
			// (1 and 256 are below 1024), and zoom 8 gives 3.
			long period = (1L << (i << 1)) * 4L;
			int factor = 0;
			for (long k = 1L; k < period; k <<= 8) {
				++factor;
			}
			zoomDigits[i] = factor;
		}

		finishing = false;
		dirty = false;
		if (requestedVersion > currentVersion) {
			setVersion(requestedVersion, true);
		}
	}

	public synchronized void initCacheDir() {
		// Reads the files directory of the current context, so context must be non-null here.
		File cachesDir = context.getFilesDir();
		this.cacheRoot = cachesDir.getAbsolutePath();
	}

	/**
	 * Makes the next loop pass write every ready tile, whatever their count or age.
	 */
	public void wakeAndFlush() {
		synchronized (threadLock) {
			flushRequested = true;
			wakeRequested = true;
			threadLock.notifyAll();
		}
	}

	/**
	 * Sets wakeRequested as well, so a worker that is not yet waiting yields once instead of
	 * blocking.
	 */
	public void wakeUp() {
		synchronized (threadLock) {
			wakeRequested = true;
			threadLock.notifyAll();
		}
	}

	public void run() {
		long lastDump = 0L;
		try {
			initCacheDir();
			// Each zoom gets cacheRoot + cache + separator + zoom + separator, which
			// loadTilesFromCache copies to the start of every path.
			for (int i = 0; i < zoomPaths.length; i++) {
				String temp = cacheRoot + "cache" + separator + i + separator;

				zoomPaths[i] = temp.toCharArray();

			}
			maxKeyLength = zoomPaths[0].length - 2;
			flushRequested = false;
			lastDump = System.currentTimeMillis();
			ready = true;
		} catch (Throwable t) {
			if (readyTiles != null) {
				readyTiles.clear();
			}
			synchronized (threadLock) {
				if (worker == Thread.currentThread()) {
					worker = null;
					stopped = true;
				}
			}
			context = null;
			flushPending();
			return;
		}
		while (worker != null && !stopped) {
			Tile[] tiles = null;
			Tile[] pending = null;
			synchronized (queueLock) {
				boolean shouldFlush = false;
				// With no lookups waiting, ready tiles are written once 15 s have passed since the
				// last write. With lookups waiting, they are written only when 10 or more are
				// ready. flushRequested forces a write either way.
				if (pendingTiles.isEmpty()) {
					if (readyTiles.size() > 0 && System.currentTimeMillis() - lastDump > 15000L) {
						shouldFlush = true;
					}
				} else if (readyTiles.size() >= 10) {
					shouldFlush = true;
				}

				if (shouldFlush || flushRequested) {
					flushRequested = false;
					tiles = new Tile[readyTiles.size()];
					readyTiles.toArray(tiles);
					readyTiles.clear();
				}

				int pendingSize;
				// While finishing, new lookups stay queued, and flushPending delivers them after
				// the loop.
				if (!finishing && (pendingSize = pendingTiles.size()) > 0) {
					pending = new Tile[pendingSize];
					pendingTiles.toArray(pending);
					pendingTiles.clear();
				}
			}
			// While paused, a batch already taken from readyTiles is dropped without being
			// written.
			if (!paused && tiles != null && tiles.length > 0) {
				try {
					for (int i = 0; i < tiles.length; i++) {
						storeTile(tiles[i]);
					}
				} catch (Exception e) {
					ready = false;
				} catch (Error e) {
					ready = false;
				}
				lastDump = System.currentTimeMillis();
			}
			// When finishing, the loop ends as soon as a pass takes no lookup batch.
			if (finishing && pending == null) {
				break;
			}
			if (pending != null) {
				try {
					fillFromCache(pending);
					ArrayList nullTiles = new ArrayList(pending.length);
					for (int i = 0; i < pending.length; i++) {
						// For tiles the database lacked, ServiceTile ones are left as they are.
						// Others get u set to true; those with negative coordinates receive
						// TiledSurface.c, and the rest go to the file lookup.
						if (pending[i].e() == null || pending[i].e().length == 0) {
							if (!(pending[i] instanceof ServiceTile)) {
								pending[i].u = true;
								if ((pending[i].i < 0) || (pending[i].j <0)) {
									pending[i].a(TiledSurface.c);
								}else
								{
									nullTiles.add(pending[i]);
								}
							}
						} else {
							// Tiles found in the database get u set to false and have their data
							// passed to a.
							pending[i].u = false;
							pending[i].a(pending[i].e()
											);
						}
					}

					if (nullTiles.size() > 0) {
						loadTilesFromCache((Tile[]) nullTiles.toArray(new Tile[0]));
					}
				} catch (Exception e) {
					// An Exception clears ready and an Error is ignored; in both cases every tile
					// of the batch is still delivered.
					ready = false;
				} catch (Error e) {
				}
				// Tiles are delivered in reverse of the order taken, followed by one repaint for
				// the whole batch.
				for (int i = pending.length - 1; i >= 0; i--) {
					deliverTile(pending[i]);
				}
				listener.getMapController().notifyRepaint();
			}
			if (!stopped && !finishing) {
				// wait has no timeout, so a blocked worker resumes on the notifyAll in wakeUp,
				// wakeAndFlush or detachThread.
				synchronized (threadLock) {
					// After a wake-up call, wakeRequested makes the loop yield instead of blocking, so a new
					// request that arrived meanwhile is not missed until the next notify.
					if (wakeRequested || idle) {
						Thread.yield();
					} else {
						try {
							threadLock.wait();
						} catch (InterruptedException e) {

						}
					}
					wakeRequested = false;
				}
			}
		}

		if (readyTiles != null) {
			readyTiles.clear();
		}
		synchronized (threadLock) {
			// The worker unregisters only if it is still the registered thread, so a newer worker
			// started after detachThread keeps running.
			if (worker == Thread.currentThread()) {
				worker = null;
				stopped = true;
			}
		}
		finishing = false;
		flushPending();
	}

}
