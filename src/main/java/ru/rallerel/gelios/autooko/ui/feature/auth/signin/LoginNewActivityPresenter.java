/*
 * Drives the combined sign-in and registration screen, calling dataRepository and reporting
 * through LoginActivityNewView. Sign-in creates a session and, when a share token is given, then
 * accepts that share. Both results are folded into a pair that chooses between the returning and
 * first-login outcomes. Registration, code check and code resend share one pattern: show progress,
 * close it on completion or error, and report success when an item is emitted. The
 * saved-credentials lookups deliver any emitted list to the view on the Android main thread.
 */
package ru.rallerel.gelios.autooko.ui.feature.auth.signin;

import androidx.core.util.Pair;

import java.util.List;

import ru.rallerel.gelios.autooko.model.AvtookoException;
import ru.rallerel.gelios.autooko.model.data.UserCredits;
import ru.rallerel.gelios.autooko.ui.base.presenter.BasePresenter;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginNewActivityPresenter extends BasePresenter {

  private LoginActivityNewView view;

  public LoginNewActivityPresenter(LoginActivityNewView view) {
    this.view = view;
  }

  public void onCheckUserClicked(final String email,
      final String password,
      final String login,
      final Boolean remember) {
    // Sign-in without a share token; here the pair's second value is always -1.
    onCheckUserClicked(email, password, login, null, remember);
  }

  public void onCheckUserClicked(final String email,
      final String password,
      final String login,
      final String shareToken,
      final Boolean remember) {
    view.showProgressDialog();
    // "AvtoOko24" is passed as a fixed argument alongside the user's input; concatMap waits for
    // the session result before any share acceptance starts.
    addSubscription(dataRepository.createSession(email, password, login, "AvtoOko24",
        remember).concatMap(new Func1<Integer, Observable<Pair<Integer, Integer>>>() {
      @Override
      public Observable<Pair<Integer, Integer>> call(
          final Integer integer) {
        // Pair.first is the session integer, raised by one when the share is accepted; Pair.second
        // is -1, 0 or an error code.
        if (shareToken != null) {
          return dataRepository.acceptPermission(email, password, shareToken)
              .map(new Func1<Boolean, Pair<Integer, Integer>>() {
                @Override
                public Pair<Integer, Integer> call(Boolean throwable) {
                  if (throwable) {
                    // Example: the session emits 0 and the share is accepted, giving (1, -1), so
                    // onNext calls showLoginComplete(-1) rather than showFirstLoginComplete.
                    return new Pair(integer + 1, -1);
                  } else {
                    return new Pair(integer, 0);
                  }
                }
              }).onErrorReturn(new Func1<Throwable, Pair<Integer, Integer>>() {
                // A failed share acceptance does not fail sign-in: an AvtookoException supplies
                // its code as the second value, and any other error supplies 0.
                @Override
                public Pair<Integer, Integer> call(Throwable throwable) {
                  if (throwable instanceof AvtookoException) {
                    return new Pair(integer, ((AvtookoException) throwable).getCode());
                  } else {
                    return new Pair(integer, 0);
                  }
                }
              });
        } else {
          // With no share token, the session result passes through with -1 as the second value.
          return Observable.just(new Pair(integer, -1));
        }
      }
    })
        .subscribe(new Observer<Pair<Integer, Integer>>() {
          @Override
          public void onCompleted() {
            view.dismissProgressDialog();
          }

          @Override
          public void onError(Throwable e) {
            view.dismissProgressDialog();
            // This exact message, in any letter case, gets its own registration-code error; all
            // other errors go to the generic handler.
            if ("Reg code not approved".equalsIgnoreCase(e.getMessage())) {
              view.showRegCodeError();
            } else {
              view.showError(e);
            }
          }

          @Override
          public void onNext(Pair<Integer, Integer> response) {
            // Any first value above 0 counts as a returning login, and 0 or less leads to the
            // first-login screen; for example, (0, 0) after a declined share calls
            // showFirstLoginComplete(0).
            if (response.first > 0) {
              view.showLoginComplete(response.second);
            } else {
              view.showFirstLoginComplete(response.second);
            }
          }
        }));
  }

  public void onCreateUserCltcked(String token, String email, String password, String phone,
      String firstName, String lastName) {
    view.showProgressDialog();
    // The email is passed as both the email and the login argument of createUser.
    addSubscription(dataRepository.createUser(token, email, email, password, phone, firstName,
        lastName).subscribe(new Observer<Void>() {
      @Override
      public void onCompleted() {
        view.dismissProgressDialog();
      }

      @Override
      public void onError(Throwable e) {
        view.dismissProgressDialog();
        view.showError(e);
      }

      @Override
      public void onNext(Void aVoid) {
        view.showRegistryComplete();
      }
    }));
  }

  public void onCheckCodeClicked(String email, String regCode) {
    view.showProgressDialog();
    addSubscription(dataRepository.checkCode(email,
        regCode).subscribe(new Observer<Void>() {
      @Override
      public void onCompleted() {
        view.dismissProgressDialog();
      }

      @Override
      public void onError(Throwable e) {
        view.dismissProgressDialog();
        view.showError(e);
      }

      @Override
      public void onNext(Void aVoid) {
        view.showRegCodeComplete();
      }
    }));
  }

  public void onResendCodeClicked(String email) {
    view.showProgressDialog();
    addSubscription(
        dataRepository.resendCode(email).subscribe(new Observer<Void>() {
          @Override
          public void onCompleted() {
            view.dismissProgressDialog();
          }

          @Override
          public void onError(Throwable e) {
            view.dismissProgressDialog();
            view.showError(e);
          }

          @Override
          public void onNext(Void aVoid) {
            view.showResendCodeComplete();
          }
        }));
  }

  public void getSavedUserCredits() {
    // Results reach the view on the Android main thread, because the last observeOn wins for
    // delivery.
    addSubscription(dataRepository.getSavedUserCredits()
        .observeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<UserCredits>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(List<UserCredits> userCredits) {
            view.showSavedUserCredits(userCredits);
          }
        }));
  }

  public void saveUserCredits() {
    // Runs the same saved-credentials lookup as getSavedUserCredits and shows the list it emits.
    addSubscription(dataRepository.getSavedUserCredits()
        .observeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<UserCredits>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(List<UserCredits> userCredits) {
            view.showSavedUserCredits(userCredits);
          }
        }));
  }
}
