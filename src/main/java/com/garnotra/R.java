package com.garnotra;

public final class R {

}
