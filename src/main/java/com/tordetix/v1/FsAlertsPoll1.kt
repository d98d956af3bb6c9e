package com.tordetix.v1
