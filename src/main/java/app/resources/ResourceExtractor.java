/*
 * Prepares a runtime directory tree under a root path and copies a fixed list of class-loader
 * resources into it. extractAll creates directories with Files.createDirectories and the
 * createDirs site, builds a seven-entry list with listOf and passes each entry to the extractOne
 * site; extract copies one resource with Files.copy unless its target already exists, then closes
 * the stream. Almost every operation, including every string value, goes through a private static
 * helper. Each helper links a CallSite once through a bootstrap handle, keeps it in its own
 * CallSiteCache cell and calls its target with invokeExact. extractAll and extract also read and
 * rewrite the static state field between steps.
 */
package app.resources;

import login.BootstrapTableA;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileAttribute;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import calls.BootstrapCalls;

import tables.BootstrapTableC;

import host.BootstrapHost;

public final class ResourceExtractor {
  /**
   * Base directory: extract resolves each resource name against it, and extractAll resolves the
   * stateFileName() value against it; it is final, so another root needs another instance.
   */
  private final Path root;
  private final ClassLoader loader;
  // Flow state mixed into the control-flow checks below.
  private static int state;
  // Key used to decode the masked string constants.
  private static int key = 28492 + 18472 ^ 0xf770f03f ^ ResourceExtractor.class.getName().hashCode();

  static {
    // The cast keeps only the low 32 bits of System.nanoTime(), so state starts from a value that
    // differs between runs; static initializers run in text order, so key is already computed when
    // this block runs.
    state = (int) System.nanoTime();
  }

  /** Creates the extractor using an explicit runtime root directory. */
  public ResourceExtractor(Path root, ClassLoader loader) {
    this.root = root;
    this.loader = loader;
    // The result is discarded, but the first construction links cell 0; if that link fails, the
    // cached LinkageError reaches the caller here through pass, and every later construction
    // throws the same error.
    mixInt(0);
    // Integer.reverse(0) is 0, so the test reduces to isClass(Integer.class); a true result makes
    // the constructor fail with an AssertionError carrying the assertMessage() text.
    if ((Integer.reverse(0) | (isClass(Integer.class) ? 1 : 0)) != 0) {
      throw new AssertionError(assertMessage());
    }
  }

  /** Ensures required runtime directories exist and extracts all startup resources. */
  public void extractAll() throws IOException {
    // flow is a local copy of state; it feeds diffInts and scrambleState in the loop below and is
    // never written back to the field.
    int flow = state;
    // Holds an UnsupportedOperationException caught from the directory stage or the entry loop; it
    // is rethrown unchanged after markState runs.
    UnsupportedOperationException failure;
    // Leaving this block by break means such an exception was caught; leaving it by return means
    // the loop finished and writeState ran.
    guarded: {
      try {
        // For any int v, v + ~v is -1, so v + ~v + 1 is 0, and v & ~v is 0; for flow = 5 that
        // gives -1 + 1 = 0 and 5 & -6 = 0, so the expression is 0 and mixPair is skipped.
        if ((flow + ~flow + 1 | flow & ~flow) != 0) {
          flow = mixPair(flow, flow);
        }
        int snapshot = state;
      } catch (UnsupportedOperationException e) {
        failure = e;
        break guarded;
      }

      // Required directories.
      Files.createDirectories(dataDir(this).resolve(dataDirName()));
      // invokeExact needs the attribute array itself because the linked type is (Path,
      // FileAttribute[])Path; an empty array means no attributes are passed.
      createDirs(root.resolve(stateFileName()), new FileAttribute[0]);
      // Same step as the first directory, but based on the Path that cacheDir returns and joined
      // with the cacheDirName() value.
      Files.createDirectories(cacheDir(this).resolve(cacheDirName()));

      // Resources to extract.
      Iterator iterator = listOf(
              entryName0(),
              entryName1(),
              entryName2(),
              entryName3(),
              entryName4(),
              entryName5(),
              entryName6())
          .iterator();
      // The seven strings from entryName0 to entryName6 go to listOf in that order, and the
      // returned List's iterator drives this loop; only UnsupportedOperationException is caught,
      // so an IOException or any other exception leaves extractAll directly.
      try {
        while (true) {
          int step;
          // hasNextEntry and nextEntry are call sites taking the Iterator; the entry is cast to
          // String, so an element of another type fails with ClassCastException.
          if (hasNextEntry(iterator)) {
            String entry = (String) nextEntry(iterator);
            // readState() and mixState(state) are combined with XOR and passed to consume once per
            // entry, before the entry itself is handled.
            consume(readState() ^ mixState(state));
            // Both lookups are made from this class, so they report the same lookup modes and
            // their XOR is 0; the entry path is taken rather than step 3.
            if ((MethodHandles.lookup().lookupModes() ^ MethodHandles.lookup().lookupModes()) == 0) {
              // When diffInts(flow, 32) differs from flow, flow is reset to scrambleState(0),
              // since flow ^ flow is 0, and state is rebuilt from nextState() XOR the bit reversal
              // of reverseState().
              if (diffInts(flow, 32) - flow != 0) {
                flow = scrambleState(flow ^ flow);
                state = nextState() ^ Integer.reverse(reverseState());
              }
              // The entry is handed to extractOne only when sameInt(7, 7) returns 0; any other
              // result sets step 0 and enters the dispatch loop.
              if (sameInt(7, 7) == 0) {
                extractOne(this, entry);
                // -1 has its top bit set, so numberOfLeadingZeros(-1) is 0 and control returns to
                // the top of the loop for the next entry.
                if (Integer.numberOfLeadingZeros(-1) == 0) {
                  continue;
                }
                step = 1;
              } else {
                step = 0;
              }
            } else {
              step = 3;
            }
          } else {
            // Reached once the iterator is exhausted: if priorityOf returns the current thread's
            // own priority, the XOR is 0, hashOf is called and the loop ends, leading to
            // writeState and return; otherwise step 2 starts the dispatch loop.
            if ((priorityOf(Thread.currentThread()) ^ Thread.currentThread().getPriority()) == 0) {
              hashOf("");
              break;
            }
            step = 2;
          }
          // Two-level state machine: step picks a case here and branch picks a case in the inner
          // switch; continue dispatch re-enters this loop with a new step. Every test has the form
          // (v & ~v) == 0, which holds for every int v, so the path taken does not depend on the
          // values the readInt calls return.
          dispatch: while (true) {
            int branch;
            switch (step) {
              // Step 0 calls readInt31, readInt32 and readInt33, then sets branch 2 and leaves the
              // switch for the inner loop.
              case 0:
                {
                  int current = state;
                  if ((current & ~current) == 0) {
                    int probe = readInt31();
                    if ((probe & ~probe) == 0) {
                      int check = readInt32();
                      if ((check & ~check) == 0) {
                        int verify = readInt33();
                        if ((verify & ~verify) == 0) {
                          branch = 2;
                          break;
                        }
                        step = 1;
                        continue;
                      }
                      branch = 3;
                      break;
                    }
                    branch = 0;
                    break;
                  }
                  step = 3;
                  continue;
                }
              // Step 1 calls readInt34 and readInt35, re-reads state twice and sets branch 1.
              case 1:
                {
                  int probe = readInt34();
                  if ((probe & ~probe) == 0) {
                    int current = state;
                    if ((current & ~current) == 0) {
                      int check = readInt35();
                      if ((check & ~check) == 0) {
                        int recheck = state;
                        if ((recheck & ~recheck) == 0) {
                          branch = 1;
                          break;
                        }
                        step = 2;
                        continue;
                      }
                      branch = 0;
                      break;
                    }
                    step = 3;
                    continue;
                  }
                  step = 0;
                  continue;
                }
              // Step 2 calls readInt36, readInt37 and readInt38 and then moves to step 1; the
              // unlabeled continue applies to the dispatch loop, the innermost enclosing loop.
              case 2:
                {
                  int probe = readInt36();
                  if ((probe & ~probe) == 0) {
                    int current = state;
                    if ((current & ~current) == 0) {
                      int check = readInt37();
                      if ((check & ~check) == 0) {
                        int verify = readInt38();
                        if ((verify & ~verify) == 0) {
                          step = 1;
                          continue;
                        }
                        branch = 1;
                        break;
                      }
                      step = 3;
                      continue;
                    }
                    step = 0;
                    continue;
                  }
                  step = 1;
                  continue;
                }
              // Step 3 and any other value call readInt39 and readInt40 and set branch 0.
              default:
                {
                  int probe = readInt39();
                  if ((probe & ~probe) == 0) {
                    int current = state;
                    if ((current & ~current) == 0) {
                      int check = readInt40();
                      if ((check & ~check) == 0) {
                        int recheck = state;
                        if ((recheck & ~recheck) == 0) {
                          branch = 0;
                          break;
                        }
                        step = 0;
                        continue;
                      }
                      branch = 2;
                      break;
                    }
                    branch = 3;
                    break;
                  }
                  branch = 0;
                  break;
                }
            }
            // Inner loop over branch: continue re-runs this switch with a new branch, continue
            // dispatch returns to the step switch, and break leaves the switch for the tail checks
            // after it.
            while (true) {
              switch (branch) {
                // Branch 0 calls readInt41, re-reads state and returns to step 0.
                case 0:
                  {
                    int current = state;
                    if ((current & ~current) == 0) {
                      int probe = readInt41();
                      if ((probe & ~probe) == 0) {
                        int recheck = state;
                        if ((recheck & ~recheck) == 0) {
                          int confirm = state;
                          if ((confirm & ~confirm) == 0) {
                            step = 0;
                            continue dispatch;
                          }
                          step = 3;
                          continue dispatch;
                        }
                        break;
                      }
                      branch = 2;
                      continue;
                    }
                    branch = 3;
                    continue;
                  }
                // Branch 1 calls readInt42 and readInt43 and moves to step 3.
                case 1:
                  {
                    int probe = readInt42();
                    if ((probe & ~probe) == 0) {
                      int check = readInt43();
                      if ((check & ~check) == 0) {
                        int current = state;
                        if ((current & ~current) == 0) {
                          int recheck = state;
                          if ((recheck & ~recheck) == 0) {
                            step = 3;
                            continue dispatch;
                          }
                          break;
                        }
                        step = 0;
                        continue dispatch;
                      }
                      step = 1;
                      continue dispatch;
                    }
                    step = 2;
                    continue dispatch;
                  }
                // Branch 2 only reads state four times and breaks out of the switch, so control
                // reaches the tail checks.
                case 2:
                  {
                    int current = state;
                    if ((current & ~current) == 0) {
                      int recheck = state;
                      if ((recheck & ~recheck) == 0) {
                        int confirm = state;
                        if ((confirm & ~confirm) == 0) {
                          int settle = state;
                          if ((settle & ~settle) == 0) {
                            break;
                          }
                          branch = 3;
                          continue;
                        }
                        step = 2;
                        continue dispatch;
                      }
                      branch = 1;
                      continue;
                    }
                    break;
                  }
                // Branch 3 and any other value call readInt44 and readInt45 and move to step 2.
                default:
                  {
                    int current = state;
                    if ((current & ~current) == 0) {
                      int probe = readInt44();
                      if ((probe & ~probe) == 0) {
                        int check = readInt45();
                        if ((check & ~check) == 0) {
                          int recheck = state;
                          if ((recheck & ~recheck) == 0) {
                            step = 2;
                            continue dispatch;
                          }
                          branch = 0;
                          continue;
                        }
                        branch = 1;
                        continue;
                      }
                      break;
                    }
                    branch = 2;
                    continue;
                  }
              }
              // Tail reached by a switch break: the three state tests hold, readInt46 is called
              // and branch becomes 3. Traced together, step 2 leads to step 1, branch 1, step 3,
              // branch 0, step 0, branch 2, this tail, branch 3 and step 2 again.
              int current = state;
              if ((current & ~current) == 0) {
                int recheck = state;
                if ((recheck & ~recheck) == 0) {
                  int confirm = state;
                  if ((confirm & ~confirm) == 0) {
                    int probe = readInt46();
                    if ((probe & ~probe) == 0) {
                      branch = 3;
                      continue;
                    }
                    branch = 2;
                    continue;
                  }
                  step = 1;
                  break;
                }
                step = 2;
                break;
              }
              branch = 1;
            }
          }
        }
      } catch (UnsupportedOperationException e) {
        // Same handling as the directory stage: an UnsupportedOperationException from any call in
        // the loop is kept and rethrown after markState.
        failure = e;
        break guarded;
      }
      // On success writeState gets state XOR its bit reversal; for state = 1 that is 1 ^
      // 0x80000000 = 0x80000001.
      writeState(state ^ Integer.reverse(state));
      return;
    }
    // current ^ current is 0 for every value, so markState receives 0 before the caught exception
    // is rethrown unchanged.
    int current = state;
    markState(current ^ current);
    throw failure;
  }

  // Copies one resource from the class loader to the root directory unless it already exists.
  private void extract(String resource) throws IOException {
    // The whole body sits in a catch-all whose handler rethrows through rethrow, so any throwable,
    // checked or not, leaves this method as it was thrown and is never wrapped.
    try {
      // seed comes from the readInt49 site; the tests below that use it compare it with itself or
      // use seed - seed, seed & ~seed or seed * (seed + 1) % 2, while minusInts and adjustInt
      // receive it as an argument.
      int seed = readInt49();
      // Set when an IllegalAccessError is caught in any stage; after the guarded block state is
      // rewritten and this error is rethrown.
      IllegalAccessError failure;
      // Block exits: break guarded leads to the IllegalAccessError path, break done to the final
      // state update and return, break failed to closing the stream and rethrowing primary, and
      // break copy or break skip to the copy step.
      guarded: {
        done: {
          int mask;
          InputStream stream;
          Throwable primary;
          // This block is left by break when opening or copying throws; primary then holds that
          // throwable and the closing step follows.
          failed: {
            Path path;
            copy: {
              skip: {
                try {
                  // Long.bitCount(0L) is 0, which matches no case label, so the default block
                  // runs.
                  switch (Long.bitCount(0L)) {
                    default:
                      {
                        // Each pass reads mask, calls setState with readInt52() * 1812433253 + 1,
                        // which wraps on overflow, and resolves the resource name against root;
                        // for readInt52() = 1 the argument is 1812433254.
                        while (true) {
                          mask = readInt50();
                          setState(readInt52() * 1812433253 + 1);
                          path = root.resolve(resource);
                          // The pass ends when minusInts(seed, seed) equals seed; otherwise the
                          // class-hash switch decides: 812037177 goes to done, 992303951 repeats
                          // the pass, and any other value leaves the loop.
                          if (minusInts(seed, seed) - seed == 0) {
                            break;
                          }
                          Integer.valueOf(seed);
                          switch (classHash(lookupSelf().lookupClass())
                              - lookupClass(MethodHandles.lookup()).getModifiers()) {
                            case 812037177:
                              break done;
                            case 992303951:
                              continue;
                            default:
                              break;
                          }
                          break;
                        }
                        // Files.exists follows symbolic links by default and returns false when
                        // existence cannot be determined, so such a target is treated as absent
                        // and gets copied.
                        boolean exists = Files.exists(path);
                        // A freshly created Object is never a String and Integer.compare(seed,
                        // seed) is 0, so the OR is 0 and seed keeps its value.
                        if (((new Object() instanceof String ? 1 : 0) | Integer.compare(seed, seed)) != 0) {
                          seed = adjustInt(seed);
                        }
                        // An existing target ends the method through done without opening the
                        // resource; probe | ~probe is -1 for every int, so the RuntimeException is
                        // not thrown.
                        if (exists) {
                          int probe = readInt58();
                          if ((probe | ~probe) == 0) {
                            throw new RuntimeException(runtimeMessage());
                          }
                          break done;
                        }
                        // The stream comes from the openResource site applied to the ClassLoader
                        // that loaderOf returns for this instance and to the resource name; the
                        // default case below handles a null result.
                        stream = openResource(loaderOf(this), resource);
                        // The selector is 0 or 1, and neither case label matches, so the default
                        // case runs.
                        switch (sameObjects(String.class, Integer.class) ? 1 : 0) {
                          case 782513972:
                            break skip;
                          case 1171237930:
                            break;
                          default:
                            try {
                              // A null stream is reported as an IOException whose message is
                              // missingMessage() followed by the resource name; the catch below
                              // stores it as primary, and the closing step then rethrows it
                              // because there is no stream to close. current | ~current is -1, so
                              // the nullMessage branch does not run.
                              if (stream == null) {
                                int current = state;
                                if ((current | ~current) == 0) {
                                  throw new RuntimeException(nullMessage());
                                }
                                throw new IOException(new StringBuilder()
                                    .append(missingMessage()).append(resource).toString());
                              }
                              // A non-null stream goes straight to the copy step.
                              break copy;
                            } catch (Throwable e) {
                              primary = e;
                              break failed;
                            }
                        }
                        break;
                      }
                  }
                } catch (IllegalAccessError e) {
                  failure = e;
                  break guarded;
                }
                // Reached when the inner switch takes its break label: touch is called and the
                // method finishes through done without copying.
                touch(42);
                break done;
              }
              Integer.bitCount(42);
            }
            // Copy step: parent directories are prepared through the ensureParent site, then
            // Files.copy writes the whole stream to path, replacing any file created since the
            // exists check; a failure in either call is stored as primary.
            try {
              try {
                ensureParent(path.getParent(), new FileAttribute[0]);
                Files.copy(stream, path, StandardCopyOption.REPLACE_EXISTING);
              } catch (Throwable e) {
                primary = e;
                break failed;
              }
              // After a successful copy the stream is closed through closeStream; current |
              // ~current is -1 for every int, so copyMessage is not thrown.
              if (stream == null) {
                return;
              }
              int current = state;
              if ((current | ~current) == 0) {
                throw new RuntimeException(copyMessage());
              }
              closeStream(stream);
            } catch (IllegalAccessError e) {
              failure = e;
              break guarded;
            }
            // 32767 - 32768 + 1 is 0, so the test is orInts(42, 42) != 0, and both outcomes
            // return.
            if ((orInts(42, 42) | 32767 - 32768 + 1) != 0) {
              return;
            }
            return;
          }
          // Closing step for a failed open or copy: it may update state and the timing sites,
          // closes the stream if there is one, and then rethrows primary.
          closing: {
            try {
              // Java evaluates + before ^ and ^ before |; 42 + ~42 + 1 is 0 and hashInt receives
              // seed ^ seed, which is 0, so the outcome rests on threadFlags(currentThread()) ^
              // threadHash(otherThread()) and on the hashInt result.
              if ((42 + ~42 + 1 | threadFlags(currentThread()) ^ threadHash(otherThread()) | hashInt(seed ^ seed)) != 0) {
                Integer.valueOf(seed);
                // addTime receives the XOR of the nanoTime site's value and the low 32 bits of
                // System.nanoTime().
                addTime(nanoTime() ^ (int) System.nanoTime());
              }
              // mask & ~mask is 0 for every int, so masked is 0 and the stateMessage exception is
              // not thrown.
              int masked = mask & ~mask;
              // Shifts bind tighter than XOR, so this is readInt77() ^ ((readInt78() << 13) ^
              // (state >>> 17)); >>> fills with zeros, so state = -1 contributes 0x7FFF.
              state = readInt77() ^ (readInt78() << 13 ^ state >>> 17);
              // seed * (seed + 1) multiplies consecutive ints and stays even after 32-bit
              // wraparound, so the remainder is 0; seed = 3 gives 12 % 2 = 0, and with
              // Integer.compare(7, 7) also 0 the AssertionError is not thrown.
              if ((seed * (seed + 1) % 2 | Integer.compare(7, 7)) != 0) {
                throw new AssertionError(assertMessage2());
              }
              if (masked != 0) {
                throw new RuntimeException(stateMessage());
              }
              // With no stream to close, control goes straight to rethrowing primary.
              if (stream == null) {
                break closing;
              }
            } catch (IllegalAccessError e) {
              failure = e;
              break guarded;
            }
            // Closes the stream once; a failure while closing is normally attached to primary as a
            // suppressed exception, so the open or copy error remains the one that propagates.
            while (true) {
              retry: {
                try {
                  try {
                    stream.close();
                  } catch (Throwable secondary) {
                    int zero = mask - mask;
                    // The priority difference selects the outcome: 1010903542 returns without
                    // rethrowing primary, 1641485891 leaves retry so the close is attempted again,
                    // and any other value adds secondary to primary through the addSuppressed
                    // site.
                    switch (priorityDiff(Thread.currentThread()) - thirdThread().getPriority()) {
                      case 1010903542:
                        return;
                      case 1641485891:
                        break retry;
                      default:
                        addSuppressed(primary, secondary);
                        break;
                    }
                    break;
                  }
                  // String.class.equals(Integer.class) is false and numberOfLeadingZeros(-1) is 0,
                  // so the IllegalArgumentException depends only on listSize(emptyList()) being
                  // non-zero.
                  if (((String.class.equals(Integer.class) ? 1 : 0) | listSize(emptyList())
                      | Integer.numberOfLeadingZeros(-1)) != 0) {
                    throw new IllegalArgumentException(argMessage());
                  }
                  break;
                } catch (IllegalAccessError e) {
                  failure = e;
                  break guarded;
                }
              }
              // Reached only through break retry; the loop then runs the close again.
              Integer.bitCount(42);
            }
          }
          // primary is the open or copy failure, possibly carrying the close failure as a
          // suppressed exception.
          throw primary;
        }
        try {
          // & binds tighter than ^ and seed & ~seed is 0, so state takes the readInt87 value
          // unchanged; readInt87() = 9 stores 9.
          state = readInt87() ^ seed & ~seed;
          return;
        } catch (IllegalAccessError e) {
          failure = e;
        }
      }
      int probe = readInt88();
      // probe & ~probe is 0 and & binds before |, so state becomes the readInt89 value before the
      // IllegalAccessError is rethrown.
      state = probe & ~probe | readInt89();
      throw failure;
    } catch (Throwable undeclared) {
      // rethrow's type parameter is inferred as RuntimeException here, and its erased cast lets a
      // checked throwable pass without a throws clause; the throw keyword only satisfies the
      // compiler, because rethrow never returns.
      throw rethrow(undeclared);
    }
  }

  // Decodes an XOR-masked string into a constant call site.
  private static CallSite xorBootstrap(
      MethodHandles.Lookup lookup,
      String name,
      MethodType type,
      String encoded,
      int tableSize,
      int shift,
      int multiplier) {
    // Parameters follow xorBootstrapType: lookup, name and type as a bootstrap receives them, then
    // the encoded text and three ints. key is (28492 + 18472) ^ 0xf770f03f ^ the hashCode of this
    // class's binary name, since + binds before ^, so renaming or moving the class changes every
    // decoded value.
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    // mix is the same for every character of one string; a 4-character input with multiplier 25
    // gives 100.
    int mix = length * multiplier;
    for (int index = 0; index < length; index++) {
      // * and >> bind before ^, so each char is XORed with key ^ (index * tableSize) ^ (index >>
      // shift) ^ mix; the compound ^= narrows back to char, so only the low 16 bits take effect.
      // With tableSize 8, shift 6 and index 3 the index terms are 24 and 0.
      chars[index] ^= key ^ index * tableSize ^ index >> shift ^ mix;
    }
    String value = new String(chars);
    // MethodHandles.constant gives a target of type ()String, which is what CallSiteCache.site
    // compares with the stringSupplier type each caller passes; a ConstantCallSite never changes
    // target, so each string is decoded once per cell.
    return new ConstantCallSite(MethodHandles.constant(String.class, value));
  }

  /**
   * Throws its argument unchanged: the cast to T is erased, so no ClassCastException occurs and
   * checked exceptions leave without being declared; the RuntimeException return type lets callers
   * write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T) e;
  }

  /**
   * Lazy link pattern shared by the helpers below: read the cell; if it is empty, build the twelve
   * bootstrap arguments, link through the BootstrapTableA handle and keep the CallSite or the
   * LinkageError; then call the target with invokeExact as (int)int. Two threads may both link on
   * first use, but keep retains only the first entry stored and both use it.
   */
  private static int mixInt(int input) {
    CallSiteCache cached = CallSiteCache.cells.get(0);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToInt();
        items[3] = Integer.valueOf(6);
        // Across this file items[4] is 0 for every site linked through BootstrapTableA, 1 through
        // BootstrapCalls, 2 through BootstrapHost and 3 through BootstrapTableC.
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(315230094);
        items[9] = Integer.valueOf(-790234041);
        items[10] = Integer.valueOf(578855324);
        items[11] = Integer.valueOf(1099381145);
        // site checks that the bootstrap returned a CallSite whose target type equals items[2],
        // here intToInt(), before it is cached.
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(0, result, null);
      } catch (LinkageError err) {
        // A LinkageError, including the one a failed handleTableA lookup rethrows from its own
        // cell, is cached here too, so later calls rethrow it from get() without trying to link
        // again.
        cached = CallSiteCache.keep(0, null, err);
      }
    }
    try {
      // invokeExact needs the symbolic type (int)int exactly, which the int argument and the (int)
      // cast supply; a different cast or argument type fails with WrongMethodTypeException.
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(input);
    } catch (Throwable t) {
      // Any throwable from get() or from the target, checked or not, is rethrown unchanged through
      // pass.
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Finds the static bootstrap method on BootstrapTableA with the name passed and the
   * bootstrapType signature and keeps the handle in cell 1; a lookup failure is converted to a
   * LinkageError once, and every later request gets that error from get().
   */
  private static MethodHandle handleTableA() {
    CallSiteCache cached = CallSiteCache.cells.get(1);
    if (cached == null) {
      try {
        MethodHandle mh = MethodHandles.lookup().findStatic(BootstrapTableA.class, "", bootstrapType());
        cached = CallSiteCache.keep(1, mh, null);
      } catch (ReflectiveOperationException err) {
        LinkageError le = CallSiteCache.failure(err);
        cached = CallSiteCache.keep(1, null, le);
      } catch (LinkageError err2) {
        cached = CallSiteCache.keep(1, null, err2);
      }
    }
    return (MethodHandle) cached.get();
  }

  /**
   * Twelve-parameter bootstrap signature returning CallSite: Lookup, String, MethodType, two ints,
   * three Strings and four ints, the order in which every 12-element items array below is filled;
   * all four bootstrap classes are looked up with it.
   */
  private static MethodType bootstrapType() {
    Class<?>[] ptypes = new Class<?>[12];
    ptypes[0] = MethodHandles.Lookup.class;
    ptypes[1] = String.class;
    ptypes[2] = MethodType.class;
    ptypes[3] = int.class;
    ptypes[4] = int.class;
    ptypes[5] = String.class;
    ptypes[6] = String.class;
    ptypes[7] = String.class;
    ptypes[8] = int.class;
    ptypes[9] = int.class;
    ptypes[10] = int.class;
    ptypes[11] = int.class;
    return MethodType.methodType(CallSite.class, ptypes);
  }

  /**
   * Type (int)int for sites called with one int that return an int, such as mixInt, mixState,
   * scrambleState, adjustInt, markState, touch and hashInt.
   */
  private static MethodType intToInt() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = Integer.TYPE;
    return MethodType.methodType(Integer.TYPE, ptypes);
  }

  /**
   * Cell 2, linked through BootstrapTableC with type (Class)boolean; the constructor calls it with
   * Integer.class.
   */
  private static boolean isClass(Class input) {
    CallSiteCache cached = CallSiteCache.cells.get(2);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = classToBoolean();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-867820117);
        items[9] = Integer.valueOf(-1289976142);
        items[10] = Integer.valueOf(1015462627);
        items[11] = Integer.valueOf(-592144930);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(2, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(2, null, err);
      }
    }
    try {
      // The Class argument and the boolean cast must match classToBoolean exactly for invokeExact
      // to accept the call.
      return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(input);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Keeps in cell 3 the static bootstrap method found on BootstrapTableC with the bootstrapType
   * signature, converting a reflective failure to a LinkageError as handleTableA does.
   */
  private static MethodHandle handleTableC() {
    CallSiteCache cached = CallSiteCache.cells.get(3);
    if (cached == null) {
      try {
        MethodHandle mh = MethodHandles.lookup().findStatic(BootstrapTableC.class, "", bootstrapType());
        cached = CallSiteCache.keep(3, mh, null);
      } catch (ReflectiveOperationException err) {
        LinkageError le = CallSiteCache.failure(err);
        cached = CallSiteCache.keep(3, null, le);
      } catch (LinkageError err2) {
        cached = CallSiteCache.keep(3, null, err2);
      }
    }
    return (MethodHandle) cached.get();
  }

  /**
   * Type (Class)boolean, used only by isClass.
   */
  private static MethodType classToBoolean() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = Class.class;
    return MethodType.methodType(Boolean.TYPE, ptypes);
  }

  /**
   * String site in cell 4 linked through handleSelf, so its bootstrap is xorBootstrap with
   * tableSize 8, shift 6 and multiplier 25; the constructor uses its text for the AssertionError.
   */
  private static String assertMessage() {
    CallSiteCache cached = CallSiteCache.cells.get(4);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        // Seven items match xorBootstrapType: items[3] becomes encoded and items[4] to items[6]
        // become tableSize, shift and multiplier.
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(8);
        items[5] = Integer.valueOf(6);
        items[6] = Integer.valueOf(25);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(4, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(4, null, err);
      }
    }
    try {
      // No arguments and a String cast give exactly ()String, the type of the constant target.
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Keeps in cell 5 a handle to this class's own xorBootstrap; the lookup made here has private
   * access to this class, which findStatic needs because xorBootstrap is private.
   */
  private static MethodHandle handleSelf() {
    CallSiteCache cached = CallSiteCache.cells.get(5);
    if (cached == null) {
      try {
        MethodHandle mh = MethodHandles.lookup().findStatic(ResourceExtractor.class, "xorBootstrap", xorBootstrapType());
        cached = CallSiteCache.keep(5, mh, null);
      } catch (ReflectiveOperationException err) {
        LinkageError le = CallSiteCache.failure(err);
        cached = CallSiteCache.keep(5, null, le);
      } catch (LinkageError err2) {
        cached = CallSiteCache.keep(5, null, err2);
      }
    }
    return (MethodHandle) cached.get();
  }

  /**
   * Seven-parameter bootstrap type for xorBootstrap: Lookup, String, MethodType, the encoded
   * String and three ints, returning CallSite.
   */
  private static MethodType xorBootstrapType() {
    Class<?>[] ptypes = new Class<?>[7];
    ptypes[0] = MethodHandles.Lookup.class;
    ptypes[1] = String.class;
    ptypes[2] = MethodType.class;
    ptypes[3] = String.class;
    ptypes[4] = int.class;
    ptypes[5] = int.class;
    ptypes[6] = int.class;
    return MethodType.methodType(CallSite.class, ptypes);
  }

  /**
   * Type ()String; every string site passes it as items[2], and site() rejects a bootstrap whose
   * target type differs.
   */
  private static MethodType stringSupplier() {
    Class<?>[] ptypes = new Class<?>[0];
    return MethodType.methodType(String.class, ptypes);
  }

  /**
   * Cell 6, linked through BootstrapTableC with type (int,int)int; extractAll calls it only inside
   * its first flow test.
   */
  private static int mixPair(int left, int right) {
    CallSiteCache cached = CallSiteCache.cells.get(6);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intsToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1577041541);
        items[9] = Integer.valueOf(539002945);
        items[10] = Integer.valueOf(1704775626);
        items[11] = Integer.valueOf(1676655197);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(6, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(6, null, err);
      }
    }
    try {
      // Two int arguments and the int cast must match intsToInt exactly.
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(left, right);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (int,int)int, shared by mixPair, diffInts, sameInt, minusInts and orInts.
   */
  private static MethodType intsToInt() {
    Class<?>[] ptypes = new Class<?>[2];
    ptypes[0] = Integer.TYPE;
    ptypes[1] = Integer.TYPE;
    return MethodType.methodType(Integer.TYPE, ptypes);
  }

  /**
   * String site in cell 7 through xorBootstrap with tableSize 12, shift 2 and multiplier 24;
   * extractAll resolves its value against the dataDir Path before creating directories.
   */
  private static String dataDirName() {
    CallSiteCache cached = CallSiteCache.cells.get(7);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(12);
        items[5] = Integer.valueOf(2);
        items[6] = Integer.valueOf(24);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(7, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(7, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 8, linked through BootstrapTableA with type (ResourceExtractor)Path; the instance is the
   * only argument and the returned Path is the base that extractAll resolves against.
   */
  private static Path dataDir(ResourceExtractor target) {
    CallSiteCache cached = CallSiteCache.cells.get(8);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = selfToPath();
        items[3] = Integer.valueOf(1);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-542297289);
        items[9] = Integer.valueOf(1806698328);
        items[10] = Integer.valueOf(1657840139);
        items[11] = Integer.valueOf(-756767514);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(8, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(8, null, err);
      }
    }
    try {
      // Passing the instance typed as ResourceExtractor and casting to Path matches selfToPath
      // exactly.
      return (Path) ((CallSite) cached.get()).getTarget().invokeExact(target);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (ResourceExtractor)Path, shared by dataDir and cacheDir.
   */
  private static MethodType selfToPath() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = ResourceExtractor.class;
    return MethodType.methodType(java.nio.file.Path.class, ptypes);
  }

  /**
   * Cell 9, linked through BootstrapCalls with type (Path, FileAttribute[])Path; extractAll calls
   * it with root joined with stateFileName() and an empty attribute array.
   */
  private static Path createDirs(Path target, FileAttribute[] attrs) {
    CallSiteCache cached = CallSiteCache.cells.get(9);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = pathArrayToPath();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1053415707);
        items[9] = Integer.valueOf(-783876085);
        items[10] = Integer.valueOf(-375888391);
        items[11] = Integer.valueOf(-676752957);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(9, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(9, null, err);
      }
    }
    try {
      return (Path) ((CallSite) cached.get()).getTarget().invokeExact(target, attrs);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Keeps in cell 10 the static bootstrap method found on BootstrapCalls with the bootstrapType
   * signature, caching a lookup failure as a LinkageError like the other handle helpers.
   */
  private static MethodHandle handleCalls() {
    CallSiteCache cached = CallSiteCache.cells.get(10);
    if (cached == null) {
      try {
        MethodHandle mh = MethodHandles.lookup().findStatic(BootstrapCalls.class, "", bootstrapType());
        cached = CallSiteCache.keep(10, mh, null);
      } catch (ReflectiveOperationException err) {
        LinkageError le = CallSiteCache.failure(err);
        cached = CallSiteCache.keep(10, null, le);
      } catch (LinkageError err2) {
        cached = CallSiteCache.keep(10, null, err2);
      }
    }
    return (MethodHandle) cached.get();
  }

  /**
   * Type (Path, FileAttribute[])Path, shared by createDirs and ensureParent.
   */
  private static MethodType pathArrayToPath() {
    Class<?>[] ptypes = new Class<?>[2];
    ptypes[0] = Path.class;
    ptypes[1] = FileAttribute[].class;
    return MethodType.methodType(Path.class, ptypes);
  }

  /**
   * String site in cell 11 through xorBootstrap with tableSize 10, shift 5 and multiplier 9;
   * extractAll resolves its value directly against root and passes the result to createDirs.
   */
  private static String stateFileName() {
    CallSiteCache cached = CallSiteCache.cells.get(11);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(10);
        items[5] = Integer.valueOf(5);
        items[6] = Integer.valueOf(9);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(11, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(11, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 12 through xorBootstrap with tableSize 8, shift 4 and multiplier 20;
   * extractAll joins it to the cacheDir Path before creating directories.
   */
  private static String cacheDirName() {
    CallSiteCache cached = CallSiteCache.cells.get(12);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(8);
        items[5] = Integer.valueOf(4);
        items[6] = Integer.valueOf(20);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(12, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(12, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 13, linked through BootstrapCalls with type (ResourceExtractor)Path; extractAll uses the
   * result as the base for its last directory step.
   */
  private static Path cacheDir(ResourceExtractor target) {
    CallSiteCache cached = CallSiteCache.cells.get(13);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = selfToPath();
        items[3] = Integer.valueOf(1);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-87883600);
        items[9] = Integer.valueOf(-764486080);
        items[10] = Integer.valueOf(-454031728);
        items[11] = Integer.valueOf(161982710);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(13, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(13, null, err);
      }
    }
    try {
      return (Path) ((CallSite) cached.get()).getTarget().invokeExact(target);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 14, linked through BootstrapTableC with type of seven Objects to List; extractAll passes
   * the seven entry strings and iterates the result.
   */
  private static List listOf(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    CallSiteCache cached = CallSiteCache.cells.get(14);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = sevenObjectsToList();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(508180044);
        items[9] = Integer.valueOf(-1317570397);
        items[10] = Integer.valueOf(864517825);
        items[11] = Integer.valueOf(-2026284829);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(14, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(14, null, err);
      }
    }
    try {
      // Seven Object-typed arguments and the List cast must match sevenObjectsToList exactly, even
      // though the values passed are Strings.
      return (List) ((CallSite) cached.get()).getTarget().invokeExact(a0, a1, a2, a3, a4, a5, a6);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Seven Object parameters returning List, used only by listOf.
   */
  private static MethodType sevenObjectsToList() {
    Class<?>[] ptypes = new Class<?>[7];
    ptypes[0] = Object.class;
    ptypes[1] = Object.class;
    ptypes[2] = Object.class;
    ptypes[3] = Object.class;
    ptypes[4] = Object.class;
    ptypes[5] = Object.class;
    ptypes[6] = Object.class;
    return MethodType.methodType(List.class, ptypes);
  }

  /**
   * String site in cell 15 through xorBootstrap with tableSize 6, shift 4 and multiplier 3; its
   * value is the first element passed to listOf.
   */
  private static String entryName0() {
    CallSiteCache cached = CallSiteCache.cells.get(15);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(6);
        items[5] = Integer.valueOf(4);
        items[6] = Integer.valueOf(3);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(15, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(15, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 16 through xorBootstrap with tableSize 14, shift 6 and multiplier 27;
   * second element passed to listOf.
   */
  private static String entryName1() {
    CallSiteCache cached = CallSiteCache.cells.get(16);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(14);
        items[5] = Integer.valueOf(6);
        items[6] = Integer.valueOf(27);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(16, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(16, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 17 through xorBootstrap with tableSize 9, shift 3 and multiplier 14; third
   * element passed to listOf.
   */
  private static String entryName2() {
    CallSiteCache cached = CallSiteCache.cells.get(17);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(9);
        items[5] = Integer.valueOf(3);
        items[6] = Integer.valueOf(14);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(17, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(17, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 18 through xorBootstrap with tableSize 5, shift 5 and multiplier 8; fourth
   * element passed to listOf.
   */
  private static String entryName3() {
    CallSiteCache cached = CallSiteCache.cells.get(18);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(5);
        items[5] = Integer.valueOf(5);
        items[6] = Integer.valueOf(8);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(18, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(18, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 19 through xorBootstrap with tableSize 14, shift 2 and multiplier 29;
   * fifth element passed to listOf.
   */
  private static String entryName4() {
    CallSiteCache cached = CallSiteCache.cells.get(19);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(14);
        items[5] = Integer.valueOf(2);
        items[6] = Integer.valueOf(29);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(19, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(19, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 20 through xorBootstrap with tableSize 1, shift 3 and multiplier 21; sixth
   * element passed to listOf.
   */
  private static String entryName5() {
    CallSiteCache cached = CallSiteCache.cells.get(20);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(1);
        items[5] = Integer.valueOf(3);
        items[6] = Integer.valueOf(21);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(20, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(20, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 21 through xorBootstrap with tableSize 1, shift 4 and multiplier 12;
   * seventh and last element passed to listOf.
   */
  private static String entryName6() {
    CallSiteCache cached = CallSiteCache.cells.get(21);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(1);
        items[5] = Integer.valueOf(4);
        items[6] = Integer.valueOf(12);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(21, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(21, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 22, linked through BootstrapHost with type (Iterator)boolean; its result decides whether
   * extractAll takes another entry or goes to its end-of-list test.
   */
  private static boolean hasNextEntry(Iterator input) {
    CallSiteCache cached = CallSiteCache.cells.get(22);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = iteratorToBoolean();
        items[3] = Integer.valueOf(9);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1069959765);
        items[9] = Integer.valueOf(-976197393);
        items[10] = Integer.valueOf(544539727);
        items[11] = Integer.valueOf(-31483102);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(22, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(22, null, err);
      }
    }
    try {
      return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(input);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Keeps in cell 23 the static bootstrap method found on BootstrapHost with the bootstrapType
   * signature; as with the other handles, a failed lookup is cached and rethrown to every site
   * that uses it.
   */
  private static MethodHandle handleHost() {
    CallSiteCache cached = CallSiteCache.cells.get(23);
    if (cached == null) {
      try {
        MethodHandle mh = MethodHandles.lookup().findStatic(BootstrapHost.class, "", bootstrapType());
        cached = CallSiteCache.keep(23, mh, null);
      } catch (ReflectiveOperationException err) {
        LinkageError le = CallSiteCache.failure(err);
        cached = CallSiteCache.keep(23, null, le);
      } catch (LinkageError err2) {
        cached = CallSiteCache.keep(23, null, err2);
      }
    }
    return (MethodHandle) cached.get();
  }

  /**
   * Type (Iterator)boolean, used only by hasNextEntry.
   */
  private static MethodType iteratorToBoolean() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = Iterator.class;
    return MethodType.methodType(Boolean.TYPE, ptypes);
  }

  /**
   * Cell 24, linked through BootstrapCalls with type (Iterator)Object; extractAll casts the result
   * to String.
   */
  private static Object nextEntry(Iterator input) {
    CallSiteCache cached = CallSiteCache.cells.get(24);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = iteratorToObject();
        items[3] = Integer.valueOf(9);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1375570216);
        items[9] = Integer.valueOf(1995077420);
        items[10] = Integer.valueOf(-1092433153);
        items[11] = Integer.valueOf(-2086484850);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(24, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(24, null, err);
      }
    }
    try {
      // The (Object) cast looks redundant but fixes the symbolic return type to Object, which
      // invokeExact needs to match iteratorToObject.
      return (Object) ((CallSite) cached.get()).getTarget().invokeExact(input);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (Iterator)Object, used only by nextEntry.
   */
  private static MethodType iteratorToObject() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = Iterator.class;
    return MethodType.methodType(java.lang.Object.class, ptypes);
  }

  /**
   * Cell 25, linked through BootstrapHost with type (int)void; extractAll passes readState() ^
   * mixState(state) once per entry.
   */
  private static void consume(int input) {
    CallSiteCache cached = CallSiteCache.cells.get(25);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToVoid();
        items[3] = Integer.valueOf(4);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-157797033);
        items[9] = Integer.valueOf(-73394588);
        items[10] = Integer.valueOf(-1536917289);
        items[11] = Integer.valueOf(-310015303);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(25, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(25, null, err);
      }
    }
    // The call is a statement with no cast, so its symbolic return type is void, matching
    // intToVoid as invokeExact requires.
    try {
      ((CallSite) cached.get()).getTarget().invokeExact(input);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (int)void, shared by consume, writeState, setState and addTime.
   */
  private static MethodType intToVoid() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = Integer.TYPE;
    return MethodType.methodType(Void.TYPE, ptypes);
  }

  /**
   * Int supplier in cell 26, linked through BootstrapHost; extractAll XORs its value with
   * mixState(state) for consume.
   */
  private static int readState() {
    CallSiteCache cached = CallSiteCache.cells.get(26);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1704361948);
        items[9] = Integer.valueOf(1542647266);
        items[10] = Integer.valueOf(-2039827059);
        items[11] = Integer.valueOf(1590564135);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(26, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(26, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type ()int, shared by the readInt sites, readState, nextState, reverseState and nanoTime.
   */
  private static MethodType intSupplier() {
    Class<?>[] ptypes = new Class<?>[0];
    return MethodType.methodType(Integer.TYPE, ptypes);
  }

  /**
   * Cell 27, linked through BootstrapTableA with type (int)int; extractAll calls it with the
   * current state value.
   */
  private static int mixState(int value) {
    CallSiteCache cached = CallSiteCache.cells.get(27);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(296172517);
        items[9] = Integer.valueOf(-188757078);
        items[10] = Integer.valueOf(-368930154);
        items[11] = Integer.valueOf(-1374762264);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(27, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(27, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 28, linked through BootstrapCalls with type (int,int)int; extractAll compares
   * diffInts(flow, 32) with flow to decide whether flow and state are reset.
   */
  private static int diffInts(int left, int right) {
    CallSiteCache cached = CallSiteCache.cells.get(28);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intsToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(883613123);
        items[9] = Integer.valueOf(1857369100);
        items[10] = Integer.valueOf(-44955891);
        items[11] = Integer.valueOf(-584683603);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(28, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(28, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(left, right);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 29, linked through BootstrapTableA with type (int)int; extractAll calls it with flow ^
   * flow, which is 0, and stores the result in flow.
   */
  private static int scrambleState(int value) {
    CallSiteCache cached = CallSiteCache.cells.get(29);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1422782228);
        items[9] = Integer.valueOf(1312355089);
        items[10] = Integer.valueOf(1069514490);
        items[11] = Integer.valueOf(-1945969850);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(29, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(29, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 30, linked through BootstrapTableC; its value is XORed with the
   * bit-reversed reverseState() to form the new state.
   */
  private static int nextState() {
    CallSiteCache cached = CallSiteCache.cells.get(30);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-2114761171);
        items[9] = Integer.valueOf(440346117);
        items[10] = Integer.valueOf(-1823808064);
        items[11] = Integer.valueOf(-2078590537);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(30, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(30, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 31, linked through BootstrapCalls; extractAll bit-reverses its value with
   * Integer.reverse before the XOR.
   */
  private static int reverseState() {
    CallSiteCache cached = CallSiteCache.cells.get(31);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(445142135);
        items[9] = Integer.valueOf(793614888);
        items[10] = Integer.valueOf(18600485);
        items[11] = Integer.valueOf(-135479069);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(31, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(31, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 32, linked through BootstrapTableA with type (int,int)int; a 0 result for sameInt(7, 7)
   * is what lets extractAll hand an entry to extractOne.
   */
  private static int sameInt(int left, int right) {
    CallSiteCache cached = CallSiteCache.cells.get(32);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intsToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1816315536);
        items[9] = Integer.valueOf(-137365215);
        items[10] = Integer.valueOf(1328045364);
        items[11] = Integer.valueOf(1647692585);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(32, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(32, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(left, right);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 33, linked through BootstrapCalls with type (ResourceExtractor, String)void; extractAll
   * passes this instance and the current entry, and any exception from the target propagates
   * unchanged through pass.
   */
  private static void extractOne(ResourceExtractor target, String entry) {
    CallSiteCache cached = CallSiteCache.cells.get(33);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = selfStringToVoid();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1419888786);
        items[9] = Integer.valueOf(447352351);
        items[10] = Integer.valueOf(-1119755757);
        items[11] = Integer.valueOf(-1397452119);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(33, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(33, null, err);
      }
    }
    // No cast, so the symbolic type is (ResourceExtractor, String)void, matching selfStringToVoid.
    try {
      ((CallSite) cached.get()).getTarget().invokeExact(target, entry);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (ResourceExtractor, String)void, used only by extractOne.
   */
  private static MethodType selfStringToVoid() {
    Class<?>[] ptypes = new Class<?>[2];
    ptypes[0] = ResourceExtractor.class;
    ptypes[1] = String.class;
    return MethodType.methodType(Void.TYPE, ptypes);
  }

  /**
   * Cell 34, linked through BootstrapTableC with type (Thread)int; extractAll ends its loop when
   * this value equals the current thread's getPriority().
   */
  private static int priorityOf(Thread thread) {
    CallSiteCache cached = CallSiteCache.cells.get(34);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = threadToInt();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-831129946);
        items[9] = Integer.valueOf(-196517966);
        items[10] = Integer.valueOf(1312281361);
        items[11] = Integer.valueOf(377227081);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(34, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(34, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(thread);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (Thread)int, shared by priorityOf, threadFlags, threadHash and priorityDiff.
   */
  private static MethodType threadToInt() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = Thread.class;
    return MethodType.methodType(Integer.TYPE, ptypes);
  }

  /**
   * Cell 35, linked through BootstrapCalls with type (String)int; extractAll calls it once when
   * the loop ends and drops the result.
   */
  private static int hashOf(String value) {
    CallSiteCache cached = CallSiteCache.cells.get(35);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringToInt();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(2072315370);
        items[9] = Integer.valueOf(779138398);
        items[10] = Integer.valueOf(2029315901);
        items[11] = Integer.valueOf(-1901950992);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(35, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(35, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (String)int, used only by hashOf.
   */
  private static MethodType stringToInt() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = String.class;
    return MethodType.methodType(Integer.TYPE, ptypes);
  }

  /**
   * Int supplier in cell 36, linked through BootstrapCalls; read in step 0 of the dispatch loop,
   * where the test on it holds for any value.
   */
  private static int readInt31() {
    CallSiteCache cached = CallSiteCache.cells.get(36);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1023828924);
        items[9] = Integer.valueOf(-155685759);
        items[10] = Integer.valueOf(536504776);
        items[11] = Integer.valueOf(-1180501934);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(36, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(36, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 37, linked through BootstrapTableA; second read in step 0 of the dispatch
   * loop.
   */
  private static int readInt32() {
    CallSiteCache cached = CallSiteCache.cells.get(37);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(124526465);
        items[9] = Integer.valueOf(-560985635);
        items[10] = Integer.valueOf(776899884);
        items[11] = Integer.valueOf(-336480221);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(37, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(37, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 38, linked through BootstrapCalls; third read in step 0, after which
   * branch 2 is chosen.
   */
  private static int readInt33() {
    CallSiteCache cached = CallSiteCache.cells.get(38);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(19705285);
        items[9] = Integer.valueOf(440179605);
        items[10] = Integer.valueOf(1600560013);
        items[11] = Integer.valueOf(1444500315);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(38, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(38, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 39, linked through BootstrapCalls; first read in step 1 of the dispatch
   * loop.
   */
  private static int readInt34() {
    CallSiteCache cached = CallSiteCache.cells.get(39);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(2048146219);
        items[9] = Integer.valueOf(85706572);
        items[10] = Integer.valueOf(-1122611982);
        items[11] = Integer.valueOf(1643007481);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(39, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(39, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 40, linked through BootstrapTableA; second read in step 1, after which
   * branch 1 is chosen.
   */
  private static int readInt35() {
    CallSiteCache cached = CallSiteCache.cells.get(40);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1507280200);
        items[9] = Integer.valueOf(874925290);
        items[10] = Integer.valueOf(-676813959);
        items[11] = Integer.valueOf(-869169873);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(40, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(40, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 41, linked through BootstrapTableA; first read in step 2 of the dispatch
   * loop.
   */
  private static int readInt36() {
    CallSiteCache cached = CallSiteCache.cells.get(41);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(2083162528);
        items[9] = Integer.valueOf(-1962869608);
        items[10] = Integer.valueOf(-1525140770);
        items[11] = Integer.valueOf(-1535147312);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(41, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(41, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 42, linked through BootstrapTableC; second read in step 2.
   */
  private static int readInt37() {
    CallSiteCache cached = CallSiteCache.cells.get(42);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1509940904);
        items[9] = Integer.valueOf(-1423129021);
        items[10] = Integer.valueOf(-1669610869);
        items[11] = Integer.valueOf(-957131375);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(42, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(42, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 43, linked through BootstrapCalls; third read in step 2, after which step
   * 1 follows.
   */
  private static int readInt38() {
    CallSiteCache cached = CallSiteCache.cells.get(43);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-102966125);
        items[9] = Integer.valueOf(1298036027);
        items[10] = Integer.valueOf(959453382);
        items[11] = Integer.valueOf(108623864);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(43, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(43, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 44, linked through BootstrapTableC; first read in step 3, the default
   * step.
   */
  private static int readInt39() {
    CallSiteCache cached = CallSiteCache.cells.get(44);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-777848302);
        items[9] = Integer.valueOf(1982219841);
        items[10] = Integer.valueOf(466442324);
        items[11] = Integer.valueOf(1041266697);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(44, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(44, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 45, linked through BootstrapHost; second read in step 3, after which
   * branch 0 is chosen.
   */
  private static int readInt40() {
    CallSiteCache cached = CallSiteCache.cells.get(45);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1688038165);
        items[9] = Integer.valueOf(267053690);
        items[10] = Integer.valueOf(1563964133);
        items[11] = Integer.valueOf(2115376590);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(45, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(45, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 46, linked through BootstrapCalls; read in branch 0 before the return to
   * step 0.
   */
  private static int readInt41() {
    CallSiteCache cached = CallSiteCache.cells.get(46);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(363665358);
        items[9] = Integer.valueOf(-974254024);
        items[10] = Integer.valueOf(-1959371074);
        items[11] = Integer.valueOf(2115172700);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(46, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(46, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 47, linked through BootstrapTableA; first read in branch 1.
   */
  private static int readInt42() {
    CallSiteCache cached = CallSiteCache.cells.get(47);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1550339693);
        items[9] = Integer.valueOf(2067285162);
        items[10] = Integer.valueOf(1085480616);
        items[11] = Integer.valueOf(1909191176);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(47, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(47, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 48, linked through BootstrapHost; second read in branch 1, after which
   * step 3 follows.
   */
  private static int readInt43() {
    CallSiteCache cached = CallSiteCache.cells.get(48);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(249431613);
        items[9] = Integer.valueOf(-396469052);
        items[10] = Integer.valueOf(-91038520);
        items[11] = Integer.valueOf(1856091439);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(48, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(48, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 49, linked through BootstrapTableA; first read in the default branch.
   */
  private static int readInt44() {
    CallSiteCache cached = CallSiteCache.cells.get(49);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1096580646);
        items[9] = Integer.valueOf(-1009878627);
        items[10] = Integer.valueOf(608353977);
        items[11] = Integer.valueOf(374135169);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(49, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(49, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 50, linked through BootstrapTableA; second read in the default branch,
   * after which step 2 follows.
   */
  private static int readInt45() {
    CallSiteCache cached = CallSiteCache.cells.get(50);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1626172932);
        items[9] = Integer.valueOf(-1659267659);
        items[10] = Integer.valueOf(851955070);
        items[11] = Integer.valueOf(-2118812281);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(50, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(50, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 51, linked through BootstrapTableC; read in the tail checks after a
   * branch switch break, setting branch 3.
   */
  private static int readInt46() {
    CallSiteCache cached = CallSiteCache.cells.get(51);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1284264948);
        items[9] = Integer.valueOf(2117282589);
        items[10] = Integer.valueOf(-774267451);
        items[11] = Integer.valueOf(-2055425393);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(51, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(51, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 52, linked through BootstrapHost with type (int)void; extractAll calls it once on success
   * with state ^ Integer.reverse(state).
   */
  private static void writeState(int value) {
    CallSiteCache cached = CallSiteCache.cells.get(52);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToVoid();
        items[3] = Integer.valueOf(4);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1542253112);
        items[9] = Integer.valueOf(1838969975);
        items[10] = Integer.valueOf(-1908974061);
        items[11] = Integer.valueOf(-753558361);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(52, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(52, null, err);
      }
    }
    try {
      ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 53, linked through BootstrapHost with type (int)int; extractAll calls it with 0 on the
   * failure path and ignores the result.
   */
  private static int markState(int value) {
    CallSiteCache cached = CallSiteCache.cells.get(53);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-612688754);
        items[9] = Integer.valueOf(-306753793);
        items[10] = Integer.valueOf(261316444);
        items[11] = Integer.valueOf(1901379198);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(53, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(53, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 54, linked through BootstrapTableA; its value becomes seed at the start
   * of extract.
   */
  private static int readInt49() {
    CallSiteCache cached = CallSiteCache.cells.get(54);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(2013767056);
        items[9] = Integer.valueOf(-112735990);
        items[10] = Integer.valueOf(1055089548);
        items[11] = Integer.valueOf(965665985);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(54, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(54, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 55, linked through BootstrapTableA; extract stores its value in mask on
   * each pass of the path loop.
   */
  private static int readInt50() {
    CallSiteCache cached = CallSiteCache.cells.get(55);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-26616838);
        items[9] = Integer.valueOf(-466752053);
        items[10] = Integer.valueOf(-564856119);
        items[11] = Integer.valueOf(-855569335);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(55, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(55, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 56, linked through BootstrapTableA with type (int)void; extract passes readInt52() *
   * 1812433253 + 1 on each pass of the path loop.
   */
  private static void setState(int value) {
    CallSiteCache cached = CallSiteCache.cells.get(56);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToVoid();
        items[3] = Integer.valueOf(4);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1247311226);
        items[9] = Integer.valueOf(1434829194);
        items[10] = Integer.valueOf(-1131602463);
        items[11] = Integer.valueOf(942540539);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(56, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(56, null, err);
      }
    }
    try {
      ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 57, linked through BootstrapTableA; multiplied by 1812433253 with
   * wraparound before setState receives it.
   */
  private static int readInt52() {
    CallSiteCache cached = CallSiteCache.cells.get(57);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(146013312);
        items[9] = Integer.valueOf(650311701);
        items[10] = Integer.valueOf(-1107151417);
        items[11] = Integer.valueOf(-1625735900);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(57, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(57, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 58, linked through BootstrapHost with type (int,int)int; extract leaves its path loop
   * when minusInts(seed, seed) equals seed.
   */
  private static int minusInts(int left, int right) {
    CallSiteCache cached = CallSiteCache.cells.get(58);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intsToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(273541474);
        items[9] = Integer.valueOf(-810425660);
        items[10] = Integer.valueOf(660122369);
        items[11] = Integer.valueOf(-421288332);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(58, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(58, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(left, right);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 59, linked through BootstrapHost with type (Class)int; extract subtracts the lookup
   * class's modifiers from it to select a case in the path loop.
   */
  private static int classHash(Class type) {
    CallSiteCache cached = CallSiteCache.cells.get(59);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = classToInt();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1042978278);
        items[9] = Integer.valueOf(-1447308856);
        items[10] = Integer.valueOf(2062200785);
        items[11] = Integer.valueOf(2051091234);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(59, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(59, null, err);
      }
    }
    try {
      // The Class argument and int cast match classToInt, which invokeExact checks.
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(type);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (Class)int, used only by classHash.
   */
  private static MethodType classToInt() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = Class.class;
    return MethodType.methodType(Integer.TYPE, ptypes);
  }

  /**
   * Cell 60, linked through BootstrapTableA with type ()Lookup; extract passes its lookupClass()
   * to classHash.
   */
  private static MethodHandles.Lookup lookupSelf() {
    CallSiteCache cached = CallSiteCache.cells.get(60);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = lookupSupplier();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(75315477);
        items[9] = Integer.valueOf(984206496);
        items[10] = Integer.valueOf(-2099591462);
        items[11] = Integer.valueOf(-439842025);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(60, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(60, null, err);
      }
    }
    try {
      return (MethodHandles.Lookup) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type ()MethodHandles.Lookup, used only by lookupSelf.
   */
  private static MethodType lookupSupplier() {
    Class<?>[] ptypes = new Class<?>[0];
    return MethodType.methodType(MethodHandles.Lookup.class, ptypes);
  }

  /**
   * Cell 61, linked through BootstrapTableA with type (Lookup)Class; extract reads getModifiers()
   * from the returned Class.
   */
  private static Class lookupClass(MethodHandles.Lookup lookup) {
    CallSiteCache cached = CallSiteCache.cells.get(61);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = lookupToClass();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1529357691);
        items[9] = Integer.valueOf(1966372185);
        items[10] = Integer.valueOf(1141911443);
        items[11] = Integer.valueOf(-1385865254);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(61, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(61, null, err);
      }
    }
    try {
      return (Class) ((CallSite) cached.get()).getTarget().invokeExact(lookup);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (Lookup)Class, used only by lookupClass.
   */
  private static MethodType lookupToClass() {
    Class<?>[] ptypes = new Class<?>[1];
    ptypes[0] = MethodHandles.Lookup.class;
    return MethodType.methodType(Class.class, ptypes);
  }

  /**
   * Cell 62, linked through BootstrapTableA with type (int)int; extract assigns its result to seed
   * only in a branch whose test is 0 for any seed.
   */
  private static int adjustInt(int value) {
    CallSiteCache cached = CallSiteCache.cells.get(62);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1662442990);
        items[9] = Integer.valueOf(566657508);
        items[10] = Integer.valueOf(146085541);
        items[11] = Integer.valueOf(-1268308739);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(62, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(62, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 63, linked through BootstrapTableA; read when the target already exists,
   * and probe | ~probe is -1 whatever it returns.
   */
  private static int readInt58() {
    CallSiteCache cached = CallSiteCache.cells.get(63);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1784212846);
        items[9] = Integer.valueOf(-2034092145);
        items[10] = Integer.valueOf(-1623872740);
        items[11] = Integer.valueOf(453020705);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(63, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(63, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 64 through xorBootstrap with tableSize 10, shift 6 and multiplier 12;
   * extract uses it as the message of a RuntimeException on the existing-target path.
   */
  private static String runtimeMessage() {
    CallSiteCache cached = CallSiteCache.cells.get(64);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(10);
        items[5] = Integer.valueOf(6);
        items[6] = Integer.valueOf(12);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(64, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(64, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 65, linked through BootstrapHost with type (ClassLoader, String)InputStream; extract
   * passes the loaderOf result and the resource name and treats a null return as a missing
   * resource.
   */
  private static InputStream openResource(ClassLoader loader, String resource) {
    CallSiteCache cached = CallSiteCache.cells.get(65);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = loaderStringToStream();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(514141688);
        items[9] = Integer.valueOf(94919043);
        items[10] = Integer.valueOf(-1847909878);
        items[11] = Integer.valueOf(1366718720);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(65, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(65, null, err);
      }
    }
    try {
      // The argument types and InputStream cast must match loaderStringToStream exactly.
      return (InputStream) ((CallSite) cached.get()).getTarget().invokeExact(loader, resource);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (ClassLoader, String)InputStream, used only by openResource.
   */
  private static MethodType loaderStringToStream() {
    Class<?>[] ptypes = new java.lang.Class<?>[2];
    ptypes[0] = java.lang.ClassLoader.class;
    ptypes[1] = java.lang.String.class;
    return java.lang.invoke.MethodType.methodType(java.io.InputStream.class, ptypes);
  }

  /**
   * Cell 66, linked through BootstrapHost with type (ResourceExtractor)ClassLoader; extract passes
   * this instance and hands the result to openResource.
   */
  private static ClassLoader loaderOf(ResourceExtractor target) {
    CallSiteCache cached = CallSiteCache.cells.get(66);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = selfToLoader();
        items[3] = Integer.valueOf(1);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-2094354168);
        items[9] = Integer.valueOf(-274434);
        items[10] = Integer.valueOf(224086802);
        items[11] = Integer.valueOf(-196937748);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(66, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(66, null, err);
      }
    }
    try {
      return (ClassLoader) ((CallSite) cached.get()).getTarget().invokeExact(target);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (ResourceExtractor)ClassLoader, used only by loaderOf.
   */
  private static MethodType selfToLoader() {
    Class<?>[] ptypes = new java.lang.Class<?>[1];
    ptypes[0] = ResourceExtractor.class;
    return java.lang.invoke.MethodType.methodType(java.lang.ClassLoader.class, ptypes);
  }

  /**
   * Cell 67, linked through BootstrapCalls with type (Object, Object)boolean; extract maps its
   * result to 1 or 0 to pick a case.
   */
  private static boolean sameObjects(Object left, Object right) {
    CallSiteCache cached = CallSiteCache.cells.get(67);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = objectsToBoolean();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(445134131);
        items[9] = Integer.valueOf(1500364669);
        items[10] = Integer.valueOf(-826835206);
        items[11] = Integer.valueOf(-4990354);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(67, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(67, null, err);
      }
    }
    try {
      return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(left, right);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (Object, Object)boolean, used only by sameObjects.
   */
  private static MethodType objectsToBoolean() {
    Class<?>[] ptypes = new java.lang.Class<?>[2];
    ptypes[0] = java.lang.Object.class;
    ptypes[1] = java.lang.Object.class;
    return java.lang.invoke.MethodType.methodType(java.lang.Boolean.TYPE, ptypes);
  }

  /**
   * String site in cell 68 through xorBootstrap with tableSize 4, shift 6 and multiplier 23;
   * extract uses it as a RuntimeException message in the null-stream branch.
   */
  private static String nullMessage() {
    CallSiteCache cached = CallSiteCache.cells.get(68);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(4);
        items[5] = Integer.valueOf(6);
        items[6] = Integer.valueOf(23);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(68, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(68, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 69 through xorBootstrap with tableSize 6, shift 3 and multiplier 25;
   * extract puts it before the resource name in the missing-resource IOException message.
   */
  private static String missingMessage() {
    CallSiteCache cached = CallSiteCache.cells.get(69);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(6);
        items[5] = Integer.valueOf(3);
        items[6] = Integer.valueOf(25);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(69, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(69, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 70, linked through BootstrapTableC with type (int)int; extract calls it with 42 just
   * before finishing through done, and drops the result.
   */
  private static int touch(int value) {
    CallSiteCache cached = CallSiteCache.cells.get(70);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(913154071);
        items[9] = Integer.valueOf(-490304792);
        items[10] = Integer.valueOf(2095796771);
        items[11] = Integer.valueOf(-877888288);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(70, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(70, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 71, linked through BootstrapCalls with type (Path, FileAttribute[])Path; extract passes
   * the target's parent and an empty attribute array before Files.copy.
   */
  private static Path ensureParent(Path target, FileAttribute[] attrs) {
    CallSiteCache cached = CallSiteCache.cells.get(71);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = pathArrayToPath();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1273217651);
        items[9] = Integer.valueOf(-1735298276);
        items[10] = Integer.valueOf(-1861298379);
        items[11] = Integer.valueOf(893604236);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(71, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(71, null, err);
      }
    }
    try {
      return (Path) ((CallSite) cached.get()).getTarget().invokeExact(target, attrs);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 72 through xorBootstrap with tableSize 1, shift 5 and multiplier 10;
   * extract uses it as a RuntimeException message after the copy.
   */
  private static String copyMessage() {
    CallSiteCache cached = CallSiteCache.cells.get(72);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(1);
        items[5] = Integer.valueOf(5);
        items[6] = Integer.valueOf(10);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(72, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(72, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 73, linked through BootstrapTableA with type (InputStream)void; extract calls it with the
   * stream after a successful copy.
   */
  private static void closeStream(InputStream stream) {
    CallSiteCache cached = CallSiteCache.cells.get(73);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = streamToVoid();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(285069002);
        items[9] = Integer.valueOf(887235062);
        items[10] = Integer.valueOf(-836853187);
        items[11] = Integer.valueOf(350582542);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(73, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(73, null, err);
      }
    }
    // No cast, so the symbolic return type is void, matching streamToVoid.
    try {
      ((CallSite) cached.get()).getTarget().invokeExact(stream);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (InputStream)void, used only by closeStream.
   */
  private static MethodType streamToVoid() {
    Class<?>[] ptypes = new java.lang.Class<?>[1];
    ptypes[0] = java.io.InputStream.class;
    return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, ptypes);
  }

  /**
   * Cell 74, linked through BootstrapTableC with type (int,int)int; extract calls it with 42 and
   * 42 after the copy, and both outcomes of that test return.
   */
  private static int orInts(int left, int right) {
    CallSiteCache cached = CallSiteCache.cells.get(74);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intsToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1420812052);
        items[9] = Integer.valueOf(1801395030);
        items[10] = Integer.valueOf(-1481103004);
        items[11] = Integer.valueOf(-1481565699);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(74, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(74, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(left, right);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 75, linked through BootstrapTableC with type (Thread)int; extract XORs its value with
   * threadHash in the closing step's first test.
   */
  private static int threadFlags(Thread thread) {
    CallSiteCache cached = CallSiteCache.cells.get(75);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = threadToInt();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1964047442);
        items[9] = Integer.valueOf(-801122382);
        items[10] = Integer.valueOf(1058978120);
        items[11] = Integer.valueOf(1287155220);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(75, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(75, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(thread);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 76, linked through BootstrapHost with type ()Thread; its result is the argument to
   * threadFlags.
   */
  private static Thread currentThread() {
    CallSiteCache cached = CallSiteCache.cells.get(76);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = threadSupplier();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1304495651);
        items[9] = Integer.valueOf(-103640552);
        items[10] = Integer.valueOf(-878500209);
        items[11] = Integer.valueOf(-1909390857);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(76, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(76, null, err);
      }
    }
    try {
      return (Thread) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type ()Thread, shared by currentThread, otherThread and thirdThread.
   */
  private static MethodType threadSupplier() {
    Class<?>[] ptypes = new java.lang.Class<?>[0];
    return java.lang.invoke.MethodType.methodType(java.lang.Thread.class, ptypes);
  }

  /**
   * Cell 77, linked through BootstrapTableA with type (Thread)int; its value is XORed with
   * threadFlags in the closing step.
   */
  private static int threadHash(Thread thread) {
    CallSiteCache cached = CallSiteCache.cells.get(77);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = threadToInt();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1896841963);
        items[9] = Integer.valueOf(526466324);
        items[10] = Integer.valueOf(1744705976);
        items[11] = Integer.valueOf(1329405110);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(77, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(77, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(thread);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 78, linked through BootstrapHost with type ()Thread; its result is the argument to
   * threadHash.
   */
  private static Thread otherThread() {
    CallSiteCache cached = CallSiteCache.cells.get(78);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = threadSupplier();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-816267495);
        items[9] = Integer.valueOf(-2102013564);
        items[10] = Integer.valueOf(-15451287);
        items[11] = Integer.valueOf(-631304935);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(78, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(78, null, err);
      }
    }
    try {
      return (Thread) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 79, linked through BootstrapCalls with type (int)int; extract calls it with seed ^ seed,
   * which is 0, and ORs the result into the closing step's first test.
   */
  private static int hashInt(int v) {
    CallSiteCache cached = CallSiteCache.cells.get(79);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToInt();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-946946698);
        items[9] = Integer.valueOf(-1365854839);
        items[10] = Integer.valueOf(289377951);
        items[11] = Integer.valueOf(-969758274);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(79, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(79, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 80, linked through BootstrapTableA with type (int)void; extract passes the nanoTime
   * site's value XOR the low 32 bits of System.nanoTime().
   */
  private static void addTime(int v) {
    CallSiteCache cached = CallSiteCache.cells.get(80);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intToVoid();
        items[3] = Integer.valueOf(4);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(280903419);
        items[9] = Integer.valueOf(-1228168513);
        items[10] = Integer.valueOf(-1634632672);
        items[11] = Integer.valueOf(1155654377);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(80, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(80, null, err);
      }
    }
    // No cast, so the symbolic type is (int)void, matching intToVoid.
    try {
      ((CallSite) cached.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 81, linked through BootstrapCalls; used only as one side of the XOR
   * passed to addTime.
   */
  private static int nanoTime() {
    CallSiteCache cached = CallSiteCache.cells.get(81);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(1970347622);
        items[9] = Integer.valueOf(-1883179453);
        items[10] = Integer.valueOf(1329074622);
        items[11] = Integer.valueOf(1796641957);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(81, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(81, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 82, linked through BootstrapTableA; the left operand when the closing
   * step rebuilds state.
   */
  private static int readInt77() {
    CallSiteCache cached = CallSiteCache.cells.get(82);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(2091575169);
        items[9] = Integer.valueOf(1136791575);
        items[10] = Integer.valueOf(1736485225);
        items[11] = Integer.valueOf(-76168838);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(82, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(82, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 83, linked through BootstrapHost; shifted left by 13 before it is XORed
   * into the new state, so its top 13 bits are dropped.
   */
  private static int readInt78() {
    CallSiteCache cached = CallSiteCache.cells.get(83);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-211696086);
        items[9] = Integer.valueOf(-1218675820);
        items[10] = Integer.valueOf(516600405);
        items[11] = Integer.valueOf(1598007963);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(83, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(83, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 84 through xorBootstrap with tableSize 9, shift 3 and multiplier 10;
   * extract uses it as an AssertionError message in the closing step.
   */
  private static String assertMessage2() {
    CallSiteCache cached = CallSiteCache.cells.get(84);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(9);
        items[5] = Integer.valueOf(3);
        items[6] = Integer.valueOf(10);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(84, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(84, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * String site in cell 85 through xorBootstrap with tableSize 13, shift 2 and multiplier 27;
   * extract uses it as a RuntimeException message when masked is non-zero.
   */
  private static String stateMessage() {
    CallSiteCache cached = CallSiteCache.cells.get(85);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(13);
        items[5] = Integer.valueOf(2);
        items[6] = Integer.valueOf(27);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(85, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(85, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 86, linked through BootstrapTableC with type (Thread)int; extract subtracts
   * thirdThread().getPriority() from it to choose what a close failure does.
   */
  private static int priorityDiff(Thread thread) {
    CallSiteCache cached = CallSiteCache.cells.get(86);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableC();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = threadToInt();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(3);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1467113993);
        items[9] = Integer.valueOf(-1591343907);
        items[10] = Integer.valueOf(1381452790);
        items[11] = Integer.valueOf(-1084517386);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(86, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(86, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(thread);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 87, linked through BootstrapCalls with type ()Thread; extract reads getPriority() from
   * its result.
   */
  private static Thread thirdThread() {
    CallSiteCache cached = CallSiteCache.cells.get(87);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = threadSupplier();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(684864944);
        items[9] = Integer.valueOf(1886999359);
        items[10] = Integer.valueOf(2102293379);
        items[11] = Integer.valueOf(-1535064165);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(87, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(87, null, err);
      }
    }
    try {
      return (Thread) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Cell 88, linked through BootstrapCalls with type (Throwable, Throwable)void; extract passes
   * the open or copy failure first and the close failure second.
   */
  private static void addSuppressed(Throwable primary, Throwable secondary) {
    CallSiteCache cached = CallSiteCache.cells.get(88);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = throwablesToVoid();
        items[3] = Integer.valueOf(5);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(-1321955370);
        items[9] = Integer.valueOf(-666772550);
        items[10] = Integer.valueOf(2074831134);
        items[11] = Integer.valueOf(1595169217);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(88, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(88, null, err);
      }
    }
    // No cast, so the symbolic type is (Throwable, Throwable)void, matching throwablesToVoid.
    try {
      ((CallSite) cached.get()).getTarget().invokeExact(primary, secondary);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (Throwable, Throwable)void, used only by addSuppressed.
   */
  private static MethodType throwablesToVoid() {
    Class<?>[] ptypes = new java.lang.Class<?>[2];
    ptypes[0] = java.lang.Throwable.class;
    ptypes[1] = java.lang.Throwable.class;
    return java.lang.invoke.MethodType.methodType(java.lang.Void.TYPE, ptypes);
  }

  /**
   * Cell 89, linked through BootstrapHost with type (List)int; a non-zero result after a clean
   * close makes extract throw IllegalArgumentException.
   */
  private static int listSize(List input) {
    CallSiteCache cached = CallSiteCache.cells.get(89);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleHost();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = listToInt();
        items[3] = Integer.valueOf(9);
        items[4] = Integer.valueOf(2);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(266814845);
        items[9] = Integer.valueOf(142177032);
        items[10] = Integer.valueOf(98029558);
        items[11] = Integer.valueOf(1281385976);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(89, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(89, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact(input);
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type (List)int, used only by listSize.
   */
  private static MethodType listToInt() {
    Class<?>[] ptypes = new java.lang.Class<?>[1];
    ptypes[0] = java.util.List.class;
    return java.lang.invoke.MethodType.methodType(java.lang.Integer.TYPE, ptypes);
  }

  /**
   * Cell 90, linked through BootstrapTableA with type ()List; its result goes straight into
   * listSize.
   */
  private static List emptyList() {
    CallSiteCache cached = CallSiteCache.cells.get(90);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = listSupplier();
        items[3] = Integer.valueOf(6);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(2107030321);
        items[9] = Integer.valueOf(-317500848);
        items[10] = Integer.valueOf(1658454425);
        items[11] = Integer.valueOf(-67922475);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(90, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(90, null, err);
      }
    }
    try {
      return (List) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Type ()List, used only by emptyList.
   */
  private static MethodType listSupplier() {
    Class<?>[] ptypes = new java.lang.Class<?>[0];
    return java.lang.invoke.MethodType.methodType(java.util.List.class, ptypes);
  }

  /**
   * String site in cell 91 through xorBootstrap with tableSize 9, shift 3 and multiplier 5;
   * extract uses it as the IllegalArgumentException message after closing.
   */
  private static String argMessage() {
    CallSiteCache cached = CallSiteCache.cells.get(91);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleSelf();
        Object[] items = new Object[7];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = stringSupplier();
        items[3] = "";
        items[4] = Integer.valueOf(9);
        items[5] = Integer.valueOf(3);
        items[6] = Integer.valueOf(5);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(91, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(91, null, err);
      }
    }
    try {
      return (String) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 92, linked through BootstrapTableA; its value becomes state when extract
   * finishes through done.
   */
  private static int readInt87() {
    CallSiteCache cached = CallSiteCache.cells.get(92);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleTableA();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(0);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(575504262);
        items[9] = Integer.valueOf(-251773319);
        items[10] = Integer.valueOf(100256420);
        items[11] = Integer.valueOf(-576705215);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(92, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(92, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 93, linked through BootstrapCalls; read on the IllegalAccessError path,
   * where probe & ~probe removes it from the new state.
   */
  private static int readInt88() {
    CallSiteCache cached = CallSiteCache.cells.get(93);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(448500590);
        items[9] = Integer.valueOf(1063615653);
        items[10] = Integer.valueOf(-1095527711);
        items[11] = Integer.valueOf(848991539);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(93, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(93, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  /**
   * Int supplier in cell 94, the highest index in use, linked through BootstrapCalls; its value
   * becomes state before the IllegalAccessError is rethrown.
   */
  private static int readInt89() {
    CallSiteCache cached = CallSiteCache.cells.get(94);
    if (cached == null) {
      try {
        MethodHandle bootstrap = handleCalls();
        Object[] items = new Object[12];
        items[0] = MethodHandles.lookup();
        items[1] = "";
        items[2] = intSupplier();
        items[3] = Integer.valueOf(2);
        items[4] = Integer.valueOf(1);
        items[5] = "";
        items[6] = "";
        items[7] = "";
        items[8] = Integer.valueOf(762554585);
        items[9] = Integer.valueOf(-1521327576);
        items[10] = Integer.valueOf(1151616887);
        items[11] = Integer.valueOf(1876732254);
        Object result = CallSiteCache.site(bootstrap, items);
        cached = CallSiteCache.keep(94, result, null);
      } catch (LinkageError err) {
        cached = CallSiteCache.keep(94, null, err);
      }
    }
    try {
      return (int) ((CallSite) cached.get()).getTarget().invokeExact();
    } catch (Throwable t) {
      throw CallSiteCache.pass(t);
    }
  }

  // Holds linked call sites and bootstrap handles, or the linkage error, per cell index.
  private static final class CallSiteCache {
    /**
     * Indices 0 through 94 are each claimed by exactly one helper, so a new helper needs an unused
     * index and a larger length; slots start null and are filled at most once.
     */
    static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(95);
    /**
     * The linked CallSite or bootstrap MethodHandle; null when error is set.
     */
    final Object value;
    /**
     * Non-null marks a failed link; get() then throws it on every call.
     */
    final LinkageError error;

    CallSiteCache(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet only fills an empty slot, so when two threads link the same index the first
     * stored entry wins, the other result is dropped, and both callers get the stored one.
     */
    static CallSiteCache keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new CallSiteCache(value, error));
      return cells.get(index);
    }

    /**
     * Rethrows the same cached error instance each time, so its stack trace points at the first
     * failed link rather than at the current caller.
     */
    Object get() {
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }

    /**
     * Runs a bootstrap as invokedynamic linkage does: the result must be a CallSite whose target
     * type equals arguments[2], the MethodType the caller later uses with invokeExact. The
     * ClassCastException or WrongMethodTypeException raised otherwise is wrapped in
     * BootstrapMethodError, a LinkageError the helpers cache; an Error that is not a LinkageError,
     * such as OutOfMemoryError, passes through uncached, so the next call tries to link again.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        // invokeWithArguments spreads the array and unboxes the Integer items to the int
        // parameters of the bootstrap type.
        Object result = bootstrap.invokeWithArguments(arguments);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error err) {
        throw err;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Turns a reflective lookup failure into the matching LinkageError: a LinkageError cause is
     * returned as is, IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
     * NoSuchMethodError, NoSuchFieldException NoSuchFieldError, and any other type, such as
     * ClassNotFoundException, IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException err) {
      if (err.getCause() instanceof LinkageError) {
        return (LinkageError) err.getCause();
      }
      LinkageError le = new IncompatibleClassChangeError(err.getMessage());
      if (err instanceof IllegalAccessException) {
        le = new IllegalAccessError(err.getMessage());
      }
      if (err instanceof NoSuchMethodException) {
        le = new NoSuchMethodError(err.getMessage());
      }
      if (err instanceof NoSuchFieldException) {
        le = new NoSuchFieldError(err.getMessage());
      }
      // The new error takes err's cause when there is one, otherwise err itself, so the reflective
      // detail stays in the chain; initCause succeeds because each error was just built without a
      // cause.
      le.initCause(err.getCause() == null ? err : err.getCause());
      return le;
    }

    /**
     * Same unchecked rethrow as rethrow: the erased cast lets each helper pass on any throwable
     * from get() or invokeExact without wrapping or declaring it.
     */
    static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
      throw (T) x;
    }
  }
}
