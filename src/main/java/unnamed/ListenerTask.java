/*
 * Runs a listener register or unregister call against an ApiClientHandler and completes a
 * TaskCompletion with the outcome. In mode 0 it invokes the registration's register call with the
 * handler's client and task source, then records the registration in handler.listenerRegistrations
 * under its key. In mode 1 it removes the registration for a key, invokes its unregister call and
 * clears the listener box. If no registration exists, it completes the task with FALSE instead.
 * run sends remote failures to onFailure and runtime exceptions to onException, and both set an
 * exception on the task source.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class ListenerTask extends ApiCallTask {
    public final TaskCompletion taskSource;
    public int mode;
    public Object argument;

    /**
     * Register form: call type 3, mode 0, and the argument is the registration itself.
     */
    public ListenerTask(ListenerRegistration listener, TaskCompletion taskSource) {
        this(3, taskSource);
        this.mode = 0;
        this.argument = listener;
    }

    /**
     * Unregister form: call type 4, mode 1, and the argument is the key to look up.
     */
    public ListenerTask(ListenerId listenerKey, TaskCompletion taskSource) {
        this(4, taskSource);
        this.mode = 1;
        this.argument = listenerKey;
    }

    /**
     * Sets only the task source; mode stays at the int default 0 unless a delegating constructor
     * changes it.
     */
    public ListenerTask(int callType, TaskCompletion taskSource) {
        super(callType);
        this.taskSource = taskSource;
    }

    private final void trackForRegister(RemoteOperation operation, boolean flag) {
    }

    private final void trackForUnregister(RemoteOperation operation, boolean flag) {
    }

    @Override
    public final boolean isApplicable(ApiClientHandler handler) {
        switch (this.mode) {
            case 0:
                return true;
            default:
                // Register always applies, and unregister applies only while the key is still
                // recorded on this handler.
                return handler.listenerRegistrations.get((ListenerId) this.argument) != null;
        }
    }

    @Override
    public final ApiFeature[] getRequiredFeatures(ApiClientHandler handler) {
        switch (this.mode) {
            case 0:
                break;
            default:
                ListenerRegistration registration = (ListenerRegistration) handler.listenerRegistrations.get((ListenerId) this.argument);
                break;
        }
        return null;
    }

    @Override
    public final void onFailure(Status status) {
        this.taskSource.setException(new ApiFailure(status));
    }

    @Override
    public final void onException(Exception exception) {
        this.taskSource.setException(exception);
    }

    @Override
    public final void run(ApiClientHandler handler) throws DeadObjectException {
        try {
            switch (this.mode) {
                case 0:
                    executeOperation(handler);
                    break;
                default:
                    executeOperation(handler);
                    break;
            }
        } catch (DeadObjectException dead) {
            // DeadObjectException is a subclass of RemoteException, so it must be caught first; it
            // is reported and then rethrown so the caller learns the connection is gone.
            onFailure(ApiCallTask.statusFromRemoteException(dead));
            throw dead;
        } catch (RemoteException remote) {
            // Other remote failures are only reported through the task and are not rethrown.
            onFailure(ApiCallTask.statusFromRemoteException(remote));
        } catch (RuntimeException runtime) {
            onException(runtime);
        }
    }

    @Override
    public final void trackResult(RemoteOperation dispatcher, boolean x) {
        switch (this.mode) {
            default:
                return;
        }
    }

    public final void executeOperation(ApiClientHandler handler) throws RemoteException {
        RemoteOperation operation;
        ListenerId key;
        switch (this.mode) {
            case 0:
                operation = ((ListenerRegistration) this.argument).registerMethod;
                ApiClient callContext = handler.client;
                TaskCompletion source = this.taskSource;
                ((RemoteOperation) ((RegistrationCalls) operation.calls).registerCall).accept(callContext, source);
                // The key is read after the register call; a null key means the registration is
                // not recorded, so a later unregister by key finds nothing.
                key = (ListenerId) ((ListenerBox) ((ListenerRegistration) this.argument).registerMethod.holder).key;
                if (key != null) {
                    handler.listenerRegistrations.put(key, (ListenerRegistration) this.argument);
                }
                return;
            default:
                // Removing before calling unregister means a repeat unregister for the same key
                // takes the FALSE branch.
                ListenerRegistration registration = (ListenerRegistration) handler.listenerRegistrations.remove((ListenerId) this.argument);
                if (registration != null) {
                    ApiClient cc = handler.client;
                    TaskCompletion ts = this.taskSource;
                    ((UnregisterCall) ((RegistrationCalls) registration.unregisterMethod.calls).unregisterCall).accept(cc, ts);
                    ListenerBox listener = (ListenerBox) registration.registerMethod.holder;
                    // Nulling the box's listener and key detaches it after the unregister call.
                    listener.listener = null;
                    listener.key = null;
                } else {
                    // Nothing was registered: complete the task with false unless it is already complete
                    TaskImpl task = this.taskSource.task;
                    // The completed check and the result are set under task.lock, so a task that
                    // is already complete is left as it is and its listeners are not flushed
                    // again.
                    synchronized (task.lock) {
                        if (task.complete) {
                            return;
                        }
                        task.complete = true;
                        task.result = Boolean.FALSE;
                    }
                    // Listeners are flushed after the lock is released.
                    task.listeners.flush(task);
                }
                return;
        }
    }
}
