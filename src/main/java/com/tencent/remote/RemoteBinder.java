package com.tencent.remote;

/**
 * QubeRemoteService's binder, tied to the service that made it.
 */
final class RemoteBinder extends RemoteStub {
    final QubeRemoteService service;

    RemoteBinder(QubeRemoteService service) {
        this.service = service;
    }
}
